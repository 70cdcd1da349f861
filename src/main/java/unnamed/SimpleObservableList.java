package unnamed;

/**
 * An {@link ObservableItemList} whose rebuild does nothing.
 *
 * @param <ItemType> The type in the list.
 */
public class SimpleObservableList<ItemType> extends ObservableItemList<ItemType> {
	/**
	 * Contents change only through add, remove and the other operations.
	 */
	@Override
	public void rebuild() { }
}
