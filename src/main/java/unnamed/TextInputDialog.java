/*
 * Message dialog that reveals the input field, whose text OK passes to target.confirm, and
 * prefills it from initialText.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class TextInputDialog extends MessageDialogFactory {
	private final String initialText;

	public TextInputDialog(NavigationTarget target, String title, String message, String initialText) {
		super(target, title, message, (byte) 0);
		this.initialText = initialText;
	}

	@Override
	public void bindContent(final OperaDialog dialog) {
		super.bindContent(dialog);
		EditText input = (EditText) dialog.findViewById(R.id.input);
		input.setVisibility(View.VISIBLE);

		// Null or empty initialText leaves the field as laid out; otherwise the text is set and
		// fully selected, so typing replaces it.
		if(!TextUtils.isEmpty(initialText)) {
			input.setText(initialText);
			input.selectAll();
		}
	}
}
