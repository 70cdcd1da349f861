/*
 * Posts a scroll event only when the speed's magnitude is at least 1, with flag true for negative
 * speed: -2.5 posts true, 0.4 posts nothing.
 */
package unnamed;

public class ScrollEvent {
	public final boolean flag;

	private ScrollEvent(boolean f) {
		flag = f;
	}

	public static void dispatch(float speed) {
		if(Math.abs(speed) >= 1.0f) {
			EventBus.post(new ScrollEvent(speed < 0));
		}
	}
}
