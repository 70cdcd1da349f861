/*
 * Listener with start and end hooks and one hook that receives each GestureEvent.
 */
package unnamed;

public interface SnapCallbacks {

	void onStart();
	void onEvent(GestureEvent event);
	void onEnd();

}
