package unnamed;

final class ChildItemListener implements ItemListener<ItemObservable> {
	final ObservableItemList owner;
	public final Object item;
	/**
	 * {@code true} if this listener instance is attached to its {@link #item},
	 * {@code false} otherwise.
	 */
	public boolean attached;

	ChildItemListener(ObservableItemList owner, Object item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onItemChanged(ItemObservable observable) {
		// Ignored once unwrapped. ChildItemListener does not override equals, so indexOf finds
		// this exact instance.
		if (attached) {
			int index = owner.wrappers.indexOf(this);
			owner.notifySet(index, item);
		}
	}
}
