/*
 * Event bus listener that clears the presenter's current article when a NewsChangedEvent carries
 * that same item with the IGNORE reaction, leaving the presenter with no content.
 */
package unnamed;

final class IgnoreEventSubscriber {
    final FollowingPresenter presenter;

    IgnoreEventSubscriber(FollowingPresenter presenter) {
        this.presenter = presenter;
    }

    @Subscribe
    public final void onIgnored(NewsChangedEvent event) {
        if ((this.presenter.currentItem != null) && (((NewsfeedArticleItem) this.presenter.currentItem.getItem()).getItem2().equals(event.item)) && (event.item.reaction == ReactionType.IGNORE)) {
            this.presenter.currentItem = null;
            this.presenter.hasContent = false;
        }
    }
}
