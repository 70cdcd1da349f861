/*
 * Carries a hint index parsed from a message's extras, along with that message and the handler
 * that posted it.
 */
package unnamed;

public class HintEvent {
	final AcceptanceHandler owner;
	public final int hintIndex;
	public final aar message;

	private HintEvent(AcceptanceHandler owner, int hintIndex, aar message) {
		this.owner = owner;
		this.hintIndex = hintIndex;
		this.message = message;
	}

	HintEvent(AcceptanceHandler h, int hint, aar message, byte skip) {
		this(h, hint, message);
	}
}
