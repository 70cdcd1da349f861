/*
 * Forwards each choice to the wrapped listener first, then posts a ChoiceEvent whose accepted flag
 * is true only for ACCEPT.
 */
package unnamed;

final class ChoiceDelegate implements DialogResultListener {
	private final DialogResultListener delegate;

	ChoiceDelegate(DialogResultListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onChoice(int choice) {
		delegate.onChoice(choice);
		EventBus.post(new ChoiceEvent(choice == ChoiceResult.ACCEPT));
	}
}
