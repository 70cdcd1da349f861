/*
 * Groups a cluster's articles into one row item, wrapping each article as a NewsVideoItem child.
 * The row's cacheKey is a hash over those children, so rows with equal children compare equal.
 * attachChild, called by the row holder when a cell is tapped, passes the child's article to the
 * manager with a visibility callback that drops the child once its reaction is IGNORE. The static
 * helpers pick the avatar URL and the date text that the holder shows for each child.
 */
package unnamed;

public final class ImageRowAdapterData extends CompositeItemBase {

    private static final int viewTypeRow = IoUtils.nextViewType();
    public static final int viewTypeSingle = IoUtils.nextViewType();
    public static final int viewTypeMulti = IoUtils.nextViewType();
    private final NewsFeedManager stats;

    public ImageRowAdapterData(NewsFeedManager statsManager, NewsCluster config,
                               ImageLoadPolicy imageLoadPolicy,
                               VideoPlayerController playerProvider,
                               FeedItemListener listener,
                               FeedPage discoverySource) {
        super(statsManager, config, listener);
        this.stats = statsManager;

        // Every cluster item is cast to ExtendedNews; an item of any other type throws
        // ClassCastException here.
        for (NewsfeedArticle newsItem : config.items) {
            NewsVideoItem contentItem =
                    new NewsVideoItem(statsManager, (ExtendedNews) newsItem, imageLoadPolicy,
                            playerProvider, null, listener, discoverySource, false);
            this.children.add(contentItem);
        }

        // The 31-multiplier hash depends on child order. For example, child hashes 1 then 2 give
        // 31*(31*17+1)+2 = 16370, so the key is "16370".
        int hashCode = 17;
        for (NewsfeedArticleItem child : this.getChildren()) {
            hashCode = (31 * hashCode + child.hashCode());
        }
        this.cacheKey = String.valueOf(hashCode);
    }

    static String getImageUrl(NewsVideoItem item) {
        ExtendedNews video = (ExtendedNews) item.getItem2();
        // The preview URI is preferred; without one, the item's video URL is used.
        return (video.previewUri != null) ? video.previewUri.toString() : item.getVideoUrl();
    }

    static String getDisplayText(NewsVideoItem item) {
        ExtendedNews newsItem = (ExtendedNews) item.getItem2();
        // The item's own display text is preferred; without it, the source label is used.
        return (newsItem.displayText != null) ? newsItem.displayText : item.getSourceLabel();
    }

    @Override
    final void attachChild(NewsfeedArticleItem item) {
        final NewsfeedArticleItem child = item;
        NewsFeedManager.showArticleAction((ExtendedNews) child.item,
                new VisibilityCallback() {
                    @Override
                    public void onVisible() {
                        // A child is removed only if its reaction is IGNORE when the callback
                        // fires. Removing the last child removes the whole row.
                        if (child.item.reaction == ReactionType.IGNORE) {
                            ImageRowAdapterData.this.removeChild(child);
                        }
                    }
                });
        this.stats.onItemChanged(child.item);
    }

    @Override
    public final void detach() {
        // The loop runs over a copy, so children removed meanwhile do not disturb it.
        for (NewsfeedArticleItem contentItem : this.getChildren()) {
            contentItem.detach();
        }
    }

    @Override
    public final int getViewType() {
        return viewTypeRow;
    }

    public final int getDisplayType() {
        // Exactly one child gives viewTypeMulti; any other count gives viewTypeSingle.
        return getChildCount() == 1 ? viewTypeMulti : viewTypeSingle;
    }
}
