/*
 * Carries a VideoDetailFragment's attach (visible true) or detach (visible false) notice for the
 * EventBus.
 */
package unnamed;

public class VideoDetailVisibilityEvent {
	final VideoDetailFragment owner;
	public final boolean visible;
	public final Object payload;

	VideoDetailVisibilityEvent(VideoDetailFragment owner, boolean visible, Object payload) {
		this.owner = owner;
		this.visible = visible;
		this.payload = payload;
	}
}
