/*
 * Stores six slots through RecordBase: Booleans at indices 0, 1, 3, 4 and 5 and a Config at 2.
 * setConfig and setFlag write slots by index, and mergeFrom folds another Flags in slot by slot,
 * keeping the current value wherever mergeValue returns null.
 */
package unnamed;

@SuppressWarnings("all")
public final class Flags extends RecordBase {
	private static int descriptorHash = -1818241451;

	public Flags() {
		super(-1);
		// Every slot from 0 to 5 gets the same setFieldWithDefault call.
		setFieldWithDefault(0, 0, false, null);
		setFieldWithDefault(1, 0, false, null);
		setFieldWithDefault(2, 0, false, null);
		setFieldWithDefault(3, 0, false, null);
		setFieldWithDefault(4, 0, false, null);
		setFieldWithDefault(5, 0, false, null);
	}

	public final void setConfig(final Config value) {
		// The second argument is 0 for a null Config and 1 otherwise.
		setField(2, value == null?0:1, value);
	}

	public final void setFlag(final int key, final boolean value) {
		// The key goes straight through as the slot index, and 1 is always passed.
		setField(key, 1, value);
	}

	@Override
	public final RecordBase mergeFrom(final RecordBase other) {
		final Flags _object = (Flags)other;
		Boolean _object2 = mergeValue(((Boolean)_object.getField(0)), ((Boolean)getField(0)));
		if(_object2 != null) {
			setField(0, 1, _object2);
		}
		_object2 = mergeValue(((Boolean)_object.getField(1)), ((Boolean)getField(1)));
		if(_object2 != null) {
			setField(1, 1, _object2);
		}
		Config _object3 = mergeValue(((Config)_object.getField(2)), ((Config)getField(2)));
		if(_object3 != null) {
			setField(2, _object3 == null?0:1, _object3);
		}
		_object2 = mergeValue(((Boolean)_object.getField(3)), ((Boolean)getField(3)));
		if(_object2 != null) {
			setField(3, 1, _object2);
		}
		_object2 = mergeValue(((Boolean)_object.getField(4)), ((Boolean)getField(4)));
		if(_object2 != null) {
			setField(4, 1, _object2);
		}
		_object2 = mergeValue(((Boolean)_object.getField(5)), ((Boolean)getField(5)));
		if(_object2 != null) {
			setField(5, 1, _object2);
		}
		return this;
	}

	@Override
	protected final int getTypeId() {
		return descriptorHash;
	}
}
