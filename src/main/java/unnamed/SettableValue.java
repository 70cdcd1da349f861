/*
 * An ObservableValue that can be reassigned, refreshing its state so listeners hear of the change.
 */
package unnamed;

public final class SettableValue<T> extends ObservableValue<T> {
	public SettableValue(T initialValue) {
		super();
		this.value = initialValue;
	}

	public final void setValue(T newValue) {
		T oldValue = this.value;
		// Only a real change proceeds: null to null, or a new value equal to the old one, leaves
		// everything untouched and fires no refresh.
		if ((newValue != null || oldValue != null) && (newValue == null || !newValue.equals(oldValue))) {
			this.value = newValue;
			refreshState();
		}
	}
}
