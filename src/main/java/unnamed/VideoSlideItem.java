/*
 * Feed item for a multi-image article. load reports the item to the manager and posts a fragment
 * transition that opens a slideshow of it. The URL for each slide is built by the manager from
 * that slide's URI at a square size.
 */
package unnamed;

public final class VideoSlideItem extends NewsfeedArticleItem {

    public static final int viewType = IoUtils.nextViewType();

    final MultiImageNews slideData;

    VideoSlideItem(NewsFeedManager manager, MultiImageNews item, ImageLoadPolicy imageLoadPolicy, FeedItemListener listener) {
        super(viewType, manager, item, imageLoadPolicy, listener, null);
        this.slideData = item;
    }

    @Override
    public final void load() {
        this.manager.onItemChanged(this.slideData);

        EventBus.post(FragmentTransitionOptions.builder(SlideshowFragment.newInstance(this.slideData)).build());
    }

    @Override
    public final String getCoverUrl(int width, int height) {
        // The cover is the slide at position 0.
        return getSlideText(0, width, height);
    }

    /**
     * The requested size is squared to the larger side. For example, 300 by 200 requests 300 by
     * 300.
     */
    public final String getSlideText(int position, int width, int height) {
        width = Math.max(width, height);
        height = width;
        // A position outside imageUris yields null.
        if (position < 0 || position >= this.slideData.imageUris.size()) {
            return null;
        }
        return this.manager.buildImageUrl(
                this.slideData.imageUris.get(position), width, height);
    }

    public final boolean hasMore() {
        // Defers entirely to the article's hasLinkedImage.
        return this.slideData.hasLinkedImage();
    }
}
