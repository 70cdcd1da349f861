/*
 * Callbacks an operation uses to reach a list's backing items and to report ranges added, items
 * removed, and a resulting value.
 */
package unnamed;

import java.util.List;

public interface ListEditor<ItemType> {
	List<ItemType> getItems();

	void onRangeAdded(int index, int length);

	void onRangeRemoved(int index, List<ItemType> replaced);

	void setValue(ItemType value);
}
