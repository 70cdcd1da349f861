/*
 * Feed item for a PromotedNews with its own view type that never fetches children, because
 * shouldLoad always returns false.
 */
package unnamed;

final class NoLoadItem extends NewsfeedArticleItem {
    public static final int TYPE_ID = IoUtils.generateViewType();

    NoLoadItem(NewsFeedManager newsFeedManager, PromotedNews item, ImageLoadPolicy visibilityCheck, FeedItemListener itemListener, FeedItemAction promotedNewsCallback) {
        super(TYPE_ID, newsFeedManager, item, visibilityCheck, itemListener, promotedNewsCallback);
    }

    @Override
    final protected boolean shouldLoad() {
        return false;
    }
}
