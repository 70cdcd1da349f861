/*
 * Returns value, unless useDelegate is set and a delegate exists, in which case it returns the
 * delegate's value.
 */
package unnamed;

public final class OverridableCounter implements Transform {
	public int value = 0;
	public boolean useDelegate;
	public Transform delegate;

	@Override
	public final int getValue() {
		if (!useDelegate || delegate == null) {
			return value;
		} else {
			return delegate.getValue();
		}
	}
}
