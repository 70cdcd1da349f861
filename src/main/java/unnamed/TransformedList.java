/*
 * Presents a source list with every element passed through a mapper. Rebuild maps all source items
 * afresh, and a TransformListener bound to the source keeps later changes in step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class TransformedList<SourceItemType, ItemType> extends ObservableItemList<ItemType> {
	final ObservableItemList<SourceItemType> source;
	final Mapper<SourceItemType, ItemType> mapper;
	private final TransformListener listener = new TransformListener(this);

	TransformedList(ObservableItemList<SourceItemType> source, Mapper<SourceItemType, ItemType> mapper) {
		this.source = source;
		this.mapper = mapper;
		bindList(this.source, listener);
	}

	@Override
	public final void rebuild() {
		List source = this.source.getItems();
		replaceAll(mapAll(source));
	}

	final List<ItemType> mapAll(Collection<? extends SourceItemType> items) {
		List<ItemType> output;
		// An empty input yields the shared immutable empty list instead of allocating a new one.
		if (items.isEmpty()) {
			output = Collections.emptyList();
		} else {
			output = new ArrayList<>(items.size());
			for (SourceItemType item : items) {
				output.add(mapper.map(item, null));
			}
		}
		return output;
	}

	@Override
	final boolean acceptsItem(int index, ItemObservable item) {
		// An element that is the same object as the source element at that index isn't watched
		// here, as happens with identity mappings.
		return source.getItem(index) != item;
	}
}
