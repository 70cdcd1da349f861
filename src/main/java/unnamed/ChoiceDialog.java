/*
 * Third-party access prompt whose message switches to the PHP variant when php is true; choices
 * pass through a ChoiceDelegate, so each also posts a ChoiceEvent.
 */
package unnamed;

public final class ChoiceDialog extends ChoiceDialogFactory {
	public ChoiceDialog(boolean php, DialogResultListener listener) {
		super(R.string.third_party_access_dialog_title,
				php? R.string.php_access_dialog_message : R.string.third_party_access_dialog_message,
				R.string.third_party_access_dialog_allow_button, R.string.deny_button, new ChoiceDelegate(listener));
	}
}
