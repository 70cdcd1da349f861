/*
 * Event carrying whether a choice was accepted, as posted by ChoiceDelegate.
 */
package unnamed;

public final class ChoiceEvent {
	public final boolean accepted;

	public ChoiceEvent(boolean accepted) {
		this.accepted = accepted;
	}
}
