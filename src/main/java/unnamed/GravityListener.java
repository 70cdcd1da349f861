/*
 * Callback that TextGravityFixer runs on each listener after the detected text direction of its
 * view flips.
 */
package unnamed;

public interface GravityListener {
	void onDirectionChanged();
}
