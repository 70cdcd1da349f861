/*
 * Derives a selected background from the row's own: a StateListDrawable gets a flat accent color,
 * a ripple gets a copy with its first layer recolored, and anything else is reused unchanged, so
 * selection does not alter it.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

final class ItemBackgrounds {
    final Drawable normal;
    final Drawable playing;

    public ItemBackgrounds(final Drawable init) {
        final int playingColor = ThemeUtils.getAccentColorAlpha();
        if (init instanceof StateListDrawable) {
            normal = init;
            playing = new ColorDrawable(playingColor);
        } else if (RippleDrawables.isRipple(init)) {
            normal = init;
            // newDrawable followed by mutate keeps the recolor off the shared normal background.
            playing = init.getConstantState().newDrawable();
            final Drawable c = ((LayerDrawable) playing).getDrawable(0).mutate();
            if (c instanceof ColorDrawable) {
                ((ColorDrawable) c).setColor(playingColor);
            }
        } else {
            normal = init;
            playing = init;
        }
    }
}
