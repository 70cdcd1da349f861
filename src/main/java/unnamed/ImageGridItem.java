/*
 * List row for a SponsoredNews article with its own view type. It builds cover, primary and
 * secondary image URLs through the manager from the image, banner and logo URIs. Each request is
 * square, using the larger of width and height, so 300 by 200 asks for 300 by 300.
 */
package unnamed;

final class ImageGridItem extends NewsfeedArticleItem {
    private final SponsoredNews data;

    public static final int VIEW_TYPE = IoUtils.generateViewType();

    ImageGridItem(final NewsFeedManager fondManager, final SponsoredNews data, final ImageLoadPolicy strategy, FeedItemListener itemListener, FeedItemAction i) {
        super(VIEW_TYPE, fondManager, data, strategy, itemListener, i);
        this.data = data;
    }

    @Override
    public final String getCoverUrl(final int w, final int h) {
        final int min = Math.max(w, h);
        return this.manager.buildImageUrl(this.data.imageUri, min, min);
    }

    public final String getPrimaryImageUrl(final int w, final int h) {
        final int min = Math.max(w, h);
        return this.manager.buildImageUrl(this.data.bannerUri, min, min);
    }

    public final String getSecondaryImageUrl(final int w, final int h) {
        final int min = Math.max(w, h);
        return this.manager.buildImageUrl(this.data.logoUri, min, min);
    }
}
