/*
 * Consumer that appends each value it receives to the list it was given.
 */
package unnamed;

import java.util.List;

final class ListCollector<V> implements Consumer<V> {
	final List<V> list;

	ListCollector(List<V> list) {
		this.list = list;
	}

	@Override
	public final void accept(V view) {
		list.add(view);
	}
}
