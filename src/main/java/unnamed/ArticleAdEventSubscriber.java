package unnamed;

final class ArticleAdEventSubscriber {
    final ArticleAdInserter owner;

    ArticleAdEventSubscriber(ArticleAdInserter owner) {
        this.owner = owner;
    }

    @Subscribe
    public void onStateChanged(ItemEvent stateChanged) {
        // An item marked IGNORE cancels its pending ad insertion.
        if (owner.selectedItem != null &&
                owner.selectedItem.getArticleId().equals(stateChanged.item.newsId) &&
                stateChanged.item.emotion == ReactionType.IGNORE) {
            owner.selectedItem = null;
            owner.pendingAd = null;
        }
    }
}
