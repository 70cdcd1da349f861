/*
 * Notified by Views.runOnLayout after the view's next global layout pass.
 */
package unnamed;

public interface LayoutCallback {
	void onLayoutReady();
}
