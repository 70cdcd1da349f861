/*
 * Hint popup whose text is width-capped and whose background follows the theme's accent colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.TextView;

public final class HintPopupView extends AnchoredPopupLayout implements ThemeListener
{
    public HintPopupView(final Context context) {
        super(context);
    }
    
    @Override
    public final void onContentInflated() {
        super.onContentInflated();
        ((TextView)this.findViewById(2131755484)).setMaxWidth((int)(DensityUtils.getScreenWidth() * 0.7f));
        // Tints once content exists, since the filter targets the content view's background.
        this.onThemeChanged();
    }
    
    @Override
    public final void onThemeChanged() {
        this.contentView.getBackground().setColorFilter(new PorterDuffColorFilter(ThemeUtils.getAccentColor(), PorterDuff.Mode.MULTIPLY));
    }
}
