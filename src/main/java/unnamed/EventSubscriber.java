package unnamed;

final class EventSubscriber {
    final ArticleAdInserter owner;

    EventSubscriber(ArticleAdInserter owner) {
        this.owner = owner;
    }

    @Subscribe
    public void onStateChanged(ItemEvent stateChanged) {
        // An item marked IGNORE cancels its pending ad insertion.
        if (owner.selectedItem != null &&
                owner.selectedItem.getKey().equals(stateChanged.item) &&
                stateChanged.item.emotion == EmotionType.IGNORE) {
            owner.selectedItem = null;
            owner.pendingAd = null;
        }
    }
}
