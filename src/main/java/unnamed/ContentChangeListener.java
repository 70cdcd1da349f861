/*
 * Per-card listener that answers any change to a card by scheduling a debounced rebuild of
 * FeedContentController; add and remove notifications do nothing.
 */
package unnamed;

final class ContentChangeListener implements ItemStateListener {
    final FeedContentController owner;

    private ContentChangeListener(FeedContentController controller) {
        owner = controller;
    }

    /**
     * The byte argument is unused; it only selects this package-visible constructor.
     */
    ContentChangeListener(FeedContentController controller, byte b) {
        this(controller);
    }

    @Override
    public final void onChanged(CardSpec item) {
        owner.scheduleRebuild();
    }

    public final void onAdded(CardSpec item) {
    }

    public final void onRemoved(CardSpec item) {
    }
}
