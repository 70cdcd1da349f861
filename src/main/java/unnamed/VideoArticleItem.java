/*
 * Adds a video row with its own view type. Each URL getter takes the larger of the requested width
 * and height as both dimensions. getImageUrl resolves the original image, while getThumbUrl and
 * getWideUrl both resolve the poster.
 */
package unnamed;

final class VideoArticleItem extends NewsItemModel {
    public static final int VIEW_TYPE = AppUtils.nextViewType();
    private final FeedVideoArticle article;

    VideoArticleItem(NewsFeedComponent dataStore, FeedVideoArticle item, Selectable cardFactory, ListItemListener itemListener, FeedItemAction layoutConfig) {
        super(VIEW_TYPE, dataStore, item, cardFactory, itemListener, layoutConfig);
        this.article = item;
    }

    @Override
    public final String getImageUrl(int width, int height) {
        // Width 320 and height 180 give size 320, so a 320 by 320 image is resolved.
        int size = Math.max(width, height);
        return this.dataManager.resolveUrl(this.article.originalImageUrl, size, size);
    }

    public final String getThumbUrl(int width, int height) {
        int size = Math.max(width, height);
        return this.dataManager.resolveUrl(this.article.posterUri, size, size);
    }

    public final String getWideUrl(int width, int height) {
        int size = Math.max(width, height);
        return this.dataManager.resolveUrl(this.article.posterUri, size, size);
    }
}
