/*
 * Groups the articles of one feed cluster into a card row by wrapping each one as a video item
 * model. It derives a key from those models so that groups built from equal items compare equal.
 * The row's view type depends on how many items remain. A tap sends the item to the component as
 * an opened article and registers a listener that may drop the item. Showing the row marks every
 * item seen.
 */
package unnamed;

public final class ArticleCardGroup extends ArticleGroup {
    private static final int viewTypeDefault = AppUtils.nextViewType();
    public static final int VIEW_TYPE_PAIR = AppUtils.nextViewType();
    public static final int VIEW_TYPE_SINGLE = AppUtils.nextViewType();
    final NewsFeedComponent loader2;

    public ArticleCardGroup(NewsFeedComponent loader, FeedCluster data, Selectable selectable, VideoPlayerController videoPlayerController, ListItemListener listener, FeedPage feedPage) {
        super(loader, data, listener);
        this.loader2 = loader;
        for (FeedArticle article : data.articles) {
            this.items.add(new NewsVideoItemModel(loader, (Badge) article, selectable, videoPlayerController, null, listener, feedPage));
        }
        // Uses the usual 17/31 hash recipe over the models in order; e.g. two models hashing 1 and
        // 2 give (17*31+1)*31+2 = 16370. The inherited equals and hashCode compare only this key.
        int hash = 17;
        for (NewsItemModel model : getItems()) {
            hash = (hash * 31) + model.hashCode();
        }
        this.key = String.valueOf(hash);
    }

    /**
     * Returns the article's source icon URI as text when it is set; otherwise it falls back to the
     * item's headline, so the result is null only when both are null.
     */
    static String getImageUrl(NewsVideoItemModel item) {
        Badge article = (Badge) item.getItem();
        return article.sourceIconUri != null ? article.sourceIconUri.toString() : item.getHeadline();
    }

    /**
     * Uses the article's custom title when present, otherwise the item's secondary label.
     */
    static String getTitle(NewsVideoItemModel item) {
        Badge article = (Badge) item.getItem();
        return article.customTitle != null ? article.customTitle : item.getSecondaryLabel();
    }

    @Override
    public final int getItemViewType() {
        // A group down to one item uses the single layout; any other size, including two, uses the
        // pair layout.
        int i = VIEW_TYPE_SINGLE;
        if (size() != 1) {
            i = VIEW_TYPE_PAIR;
        }
        return i;
    }

    @Override
    public final int getViewType() {
        return viewTypeDefault;
    }

    @Override
    final void addItem(NewsItemModel itemModel) {
        // The posted listener removes this item from the group on release if its reaction has
        // become IGNORE. The item is then reported to the component as opened.
        NewsFeedComponent.postEvent((Badge) itemModel.item, new CardIgnoreListener(this, itemModel));
        this.loader2.onArticleOpened(itemModel.item);
    }

    @Override
    public final void onShown() {
        for (NewsItemModel item : getItems()) {
            item.markSeen();
        }
    }
}
