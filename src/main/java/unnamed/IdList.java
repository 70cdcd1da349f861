/*
 * Keeps two Long slots and a list of Longs at index 2. getValues gives a read-only view,
 * getValuesWithDefault gives the tracked writable list, and mergeFrom merges another IdList,
 * keeping current values wherever a merge helper returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
public final class IdList extends RecordBase {
	private static int descriptorHash = 369847008;

	public IdList() {
		super(1);
		setFieldWithDefault(0, 0, false, null);
		setFieldWithDefault(1, 0, false, null);
		setFieldWithDefault(2, 0, false, null);
	}

	public final List<Long> getValues() {
		final List<Long> _list = (List<Long>)getField(2);
		// The view follows later changes to the stored list, and an unset slot gives null rather
		// than an empty list.
		return _list != null?Collections.unmodifiableList(_list):null;
	}

	// Returns the tracked list, creating an empty one when absent or empty.
	public final List<Long> getValuesWithDefault() {
		List<Long> _list = (List<Long>)getField(2);
		// An empty stored list is swapped too, so an old empty list held elsewhere is no longer
		// the one in slot 2.
		if(_list == null || _list.isEmpty()) {
			_list = new ArrayList();
			setField(2, 1, _list);
			_list = trackedList(2, _list);
		} else {
			_list = trackedList(2, _list);
		}
		return _list;
	}

	public final void addValue(final int key) {
		incrementCounter(key);
	}

	@Override
	public final RecordBase mergeFrom(final RecordBase other) {
		final IdList _object = (IdList)other;
		Long _object2 = mergeLong(((Long)_object.getField(0)), ((Long)getField(0)));
		if(_object2 != null) {
			setField(0, 1, _object2);
		}
		_object2 = mergeLong(((Long)_object.getField(1)), ((Long)getField(1)));
		if(_object2 != null) {
			setField(1, 1, _object2);
		}
		List<Long> _list = mergeList(((List<Long>)_object.getField(2)), ((List<Long>)getField(2)));
		if(_list != null) {
			setField(2, _list == null?0:1, _list);
		}
		return this;
	}

	@Override
	protected final int getTypeId() {
		return descriptorHash;
	}
}
