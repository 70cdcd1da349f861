/*
 * Immutable event with one visibility flag; only code in this package can construct it.
 */
package unnamed;

public final class SelectionStateEvent {
	public final boolean visible;

	SelectionStateEvent(boolean visible) {
		this.visible = visible;
	}
}
