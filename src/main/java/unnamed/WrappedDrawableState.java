/*
 * Drawable constant state that copies a parent TintedDrawableState. newDrawable(Resources) creates
 * a TintDefaults from this state and the given resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class WrappedDrawableState extends TintedDrawableState {
    WrappedDrawableState(TintedDrawableState parent) {
        super(parent);
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        return new TintDefaults(this, res);
    }
}
