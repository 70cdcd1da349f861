package unnamed;

/**
 * An operation to be performed on a list which notifies listeners when it is performed.
 *
 * @param <ItemType> The type of the list's elements.
 */
public interface ListOperation<ItemType> {
	/**
	 * Called first, before {@link #canApply()}.
	 */
	void prepare();

	/**
	 * Notifies a listener of the change; called after {@link #commit()}.
	 *
	 * @param listener The listener to notify.
	 */
	void notifyListener(ListChangeListener<ItemType> listener);

	/**
	 * @return {@code true} if the operation changes the list; otherwise nothing is committed or reported.
	 */
	boolean canApply();

	/**
	 * Applies the change to the list.
	 */
	void commit();
}
