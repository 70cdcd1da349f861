/*
 * Wraps one Mode in slot 0: setMode writes it, and mergeFrom merges another ModeSetting into it.
 */
package unnamed;

@SuppressWarnings("all")
public final class ModeSetting extends RecordBase {
	private static int descriptorHash = -1493840899;

	public ModeSetting() {
		super(-1);
		setFieldWithDefault(0, 0, false, null);
	}

	public final void setMode(final Mode value) {
		setField(0, value == null?0:1, value);
	}

	@Override
	public final RecordBase mergeFrom(final RecordBase other) {
		final ModeSetting _object = (ModeSetting)other;
		// The other record's Mode goes first, and a null result leaves slot 0 unchanged.
		Mode _object2 = mergeValue(((Mode)_object.getField(0)), ((Mode)getField(0)));
		if(_object2 != null) {
			setField(0, _object2 == null?0:1, _object2);
		}
		return this;
	}

	@Override
	protected final int getTypeId() {
		return descriptorHash;
	}
}
