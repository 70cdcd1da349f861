/*
 * Item model for a gallery article. Image URLs are resolved per index through the data manager.
 * Opening the item reports the article and posts a transition to an image gallery fragment.
 */
package unnamed;

public final class ThreeImageItem extends NewsItemModel {
    public static final int viewType = AppUtils.nextViewType();
    final FeedGalleryArticle article;

    ThreeImageItem(NewsFeedComponent dataManager, FeedGalleryArticle article, Selectable selectable, ListItemListener listener) {
        super(viewType, dataManager, article, selectable, listener, null);
        this.article = article;
    }

    @Override
    public final String getImageUrl(int width, int height) {
        // Without an index, the first image is used.
        return getImageUrl(0, width, height);
    }

    public final String getImageUrl(int imageInd, int width, int height) {
        // Requests a square of the larger side; e.g. 300x200 resolves at 300x300.
        int size = Math.max(width, height);
        return this.dataManager.resolveUrl(this.article.images.get(imageInd).imageUrl, size, size);
    }

    @Override
    public final void onOpen() {
        this.dataManager.onArticleOpened(this.article);
        EventBus.post(FragmentTransitionOptions.builder(ImageGalleryFragment.newInstance(this.article)).build());
    }

    /**
     * Has content only when the article has images.
     */
    public final boolean hasContent() {
        return this.article.hasImages();
    }
}
