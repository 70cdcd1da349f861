package unnamed;

/**
 * Posted with visible true on attach and false on detach of a VideoDetailFragment.
 */
public class VisibilityEvent2 {
	final VideoDetailFragment owner;
	public final boolean visible;
	public final Object payload;

	VisibilityEvent2(VideoDetailFragment owner, boolean visible, Object payload) {
		this.owner = owner;
		this.visible = visible;
		this.payload = payload;
	}
}
