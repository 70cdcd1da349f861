/*
 * Scales the cool-dial tile dimensions so that a whole number of tiles, plus a half, span the
 * chosen screen side. All results are truncated to int pixels.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class LayoutMetrics {
    public int thumbWidth;
    public int thumbHeight;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int marginBottom;
    public int marginTop;
    public int marginLeft;
    public int marginRight;
    public int titleWidth;
    public float scale;

    LayoutMetrics(View itemView, FrameLayout container) {
        // The item padding is truncated to int before it is doubled, for both sides.
        int padding = (int)itemView.getContext().getResources().getDimension(R.dimen.cool_dial_item_padding) * 2;
        int thumbnailSize = (int)itemView.getContext().getResources().getDimension(R.dimen.cool_dial_thumbnail_base_size);
        int width = thumbnailSize + padding;
        // Takes the screen width when DensityUtils reports landscape and the height otherwise.
        int parentWidth = DensityUtils.isLandscape() ? DensityUtils.getScreenWidth() : DensityUtils.getScreenHeight();
        // Example: parentWidth 1080 and width 200 give floor(5.4) = 5, then 1080 / 5.5 = 196.36,
        // rounded to 196, so scale = 196 / 200 = 0.98. If parentWidth is below width the divisor
        // is 0.5; e.g. 150 gives 300 / 200 = 1.5.
        scale = (float) Math.round(parentWidth / ((int) Math.floor((float) parentWidth / width) + 0.5F)) / width;
        paddingTop = (int)(scale * container.getPaddingTop());
        paddingBottom = (int)(scale * container.getPaddingBottom());
        paddingLeft = (int)(scale * container.getPaddingLeft());
        paddingRight = (int)(scale * container.getPaddingRight());
        // The thumbnail uses a separate dimension from the base size, while the title width on the
        // next lines scales the base size.
        int thumbSize = (int)itemView.getContext().getResources().getDimension(R.dimen.cool_dial_thumbnail_size);
        thumbHeight = (int)(thumbSize * scale);
        thumbWidth = (int)(thumbSize * scale);
        // Requires the item view to carry margin layout params from inflation against its parent.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
        marginRight = (int)(lp.rightMargin * scale);
        marginLeft = (int)(lp.leftMargin * scale);
        marginTop = (int)(lp.topMargin * scale);
        marginBottom =(int)(lp.bottomMargin * scale);
        titleWidth = (int)(thumbnailSize * scale);
    }
}
