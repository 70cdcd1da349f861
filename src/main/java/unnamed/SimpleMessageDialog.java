/*
 * Message dialog that hides the description view after the base content is bound, keeping the
 * title, message and buttons.
 */
package unnamed;

import android.view.View;

/**
 * Simple message dialog.
 */
public final class SimpleMessageDialog extends MessageDialogFactory {
	public SimpleMessageDialog(NavigationTarget target, String title, String message) {
		super(target, title, message, (byte) 0);
	}

	@Override
	public void bindContent(final OperaDialog dialog) {
		super.bindContent(dialog);
		dialog.findViewById(R.id.description).setVisibility(View.GONE);
	}
}
