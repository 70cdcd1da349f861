/*
 * Holds a public value that starts as the shared UNSET marker; equality and hash code follow that
 * value, null-aware, for objects of exactly the same class.
 */
package unnamed;

public class ObservableValue<T> extends ItemObservableBase {
	public static final Object UNSET = new Object();
	public T value = (T) UNSET;

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == this.getClass() &&
				(this.value == null && ((ObservableValue) other).value == null
						|| this.value != null && this.value.equals(((ObservableValue) other).value));
	}

	@Override
	public int hashCode() {
		return this.value == null ? 0 : this.value.hashCode();
	}
}
