/*
 * Reuses one shared event object. obtain runs MainThread.prepare, takes the shared instance if it
 * is free or else a new one, fills the four fields and marks it taken. onDispatchFinished marks it
 * free again, so only the shared instance is ever handed out again.
 */
package unnamed;

public class PooledEvent implements DispatchCallback {
	public  boolean selected;
	public  int     count;
	public  boolean visible;
	public  boolean animated;
	private boolean available = true;

	private static final PooledEvent sharedInstance = new PooledEvent();

	public static PooledEvent obtain(boolean selected, int count, boolean visible, boolean animated) {
		MainThread.prepare();
		PooledEvent pe = sharedInstance.available? sharedInstance : new PooledEvent();

		pe.selected = selected;
		pe.count = count;
		pe.visible = visible;
		pe.animated = animated;

		pe.available = false;
		return pe;
	}

	@Override
	public void onDispatchFinished() {
		available = true;
	}
}
