/*
 * Card listener that forwards only change events to its ItemListController as a debounced rebuild.
 */
package unnamed;

final class SourceListener2 implements ContentHubListener {
    final ItemListController owner;

    private SourceListener2(ItemListController owner) {
        this.owner = owner;
    }

    SourceListener2(ItemListController owner, byte ignored) {
        this(owner);
    }

    /**
     * Adds and removes are ignored here because the controller hears them as the list's own
     * listener.
     */
    @Override
    public final void onItemAdded(CardSpec card) {}

    @Override
    public final void onItemRemoved(CardSpec card) {}

    @Override
    public final void onItemChanged(CardSpec card) {
        this.owner.scheduleRebuild();
    }
}
