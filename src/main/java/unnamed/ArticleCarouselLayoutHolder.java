/*
 * Fixes an article card to one of two preset sizes taken from LayoutSizes when the holder is
 * built. The item view gets the chosen width and the content view gets the chosen height. Later
 * binds pass that stored size to the base binding in place of whatever size the caller offers, so
 * images are always requested at the preset size.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ArticleCarouselLayoutHolder extends ArticleCardViewHolder {
    
    /**
     * These are read once, when the class is initialised, so later changes to the values
     * LayoutSizes returns do not reach these constants.
     */
    private static final int normalWidthSpec = LayoutSizes.getItemWidth();
    private static final int normalHeightSpec = LayoutSizes.getImageHeight();
    
    private static final int wideWidthSpec = LayoutSizes.getWideItemWidth();
    private static final int wideHeightSpec = LayoutSizes.getWideImageHeight();

    private final int itemWidth;
    private final int itemHeight;

    ArticleCarouselLayoutHolder(View view, ItemEventTracker itemEventTracker) {
        this(view, itemEventTracker, false);
    }

    /**
     * isWide picks the wide pair of sizes; the two-argument constructor passes false. Only the
     * item width and the content height are overwritten, and each view keeps its other dimension.
     * The view must already carry layout params, or the width assignment throws.
     */
    ArticleCarouselLayoutHolder(View view, ItemEventTracker itemEventTracker, boolean isWide) {
        super(view, itemEventTracker, (AdapterContext) null, false);

        this.itemWidth = isWide ? wideWidthSpec : normalWidthSpec;
        this.itemHeight = isWide ? wideHeightSpec : normalHeightSpec;

        ViewGroup.LayoutParams itemLp = view.getLayoutParams();
        itemLp.width = this.itemWidth;
        this.itemView.setLayoutParams(itemLp);

        ViewGroup.LayoutParams contentLp = this.contentView.getLayoutParams();
        contentLp.height = this.itemHeight;
        this.contentView.setLayoutParams(contentLp);
    }

    @Override
    protected final void onBindArticle(BindingData bindingData, int width, int height) {
        // The width and height passed in are dropped in favour of the size fixed at construction.
        super.onBindArticle(bindingData, this.itemWidth, this.itemHeight);
    }

    @Override
    protected final String resolveImageUrl(BindingData bindingData, int width, int height) {
        return bindingData.getImageUrl(width, height);
    }

    @Override
    public final void applyMargins(int left, int top, int right, int bottom) {
        Views.setMargins(this.itemView, left, top, right, bottom);
    }
}
