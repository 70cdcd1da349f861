/*
 * Callback that receives a new offset value as a float.
 */
package unnamed;

public interface OffsetListener {
	void onOffsetChanged(float offset);
}
