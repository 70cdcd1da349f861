/*
 * Runs once the scroll's layout is done. If the current item still has art, it is activated
 * through itemListener and recorded as seen. The current item is then cleared.
 */
package unnamed;

final class ScrollDoneCallback implements LayoutCallback {

    final ArtItemPresenter owner;

    ScrollDoneCallback(ArtItemPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutReady() {
        if (owner.currentItem != null && owner.hasContent) {
            if (owner.itemListener != null) {
                owner.itemListener.activate(owner.currentItem.getItem());
                // Recorded only when a listener exists. Without one, the item is cleared below but
                // can be picked again later.
                owner.seenItems.add(owner.currentItem.getItem());
            }

            owner.currentItem = null;
            owner.hasContent = false;
        }
    }

}
