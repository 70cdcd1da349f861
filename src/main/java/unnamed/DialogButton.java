/*
 * Keeps a dialog button's text, click listener and enabled state until the real button view is
 * attached, then applies them to it. Before attachButton, setButton only stores its arguments.
 * After it, setButton shows the view and routes clicks through DialogButtonClickListener with this
 * button's code.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.custom_views.StylingButton;

public final class DialogButton {
	final OperaDialog dialog;
	private boolean enabled;
	private DialogInterface.OnClickListener pendingListener;
	private CharSequence pendingText;
	private StylingButton button;
	/**
	 * Button code passed back to click listeners. The dialog uses -1, -3 and -2, which are
	 * DialogInterface's positive, neutral and negative constants.
	 */
	private final int which;

	public DialogButton(OperaDialog operaDialog, int i) {
		this.dialog = operaDialog;
		this.enabled = true;
		this.which = i;
	}

	final void attachButton(StylingButton stylingButton) {
		this.button = stylingButton;
		// A button whose text was never set keeps its layout state. The enabled flag is applied
		// either way.
		if (this.pendingText != null) {
			setButton(this.pendingText, this.pendingListener);
		}
		setButtonEnabled(this.enabled);
	}

	public final void setButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
		if (this.button != null) {
			// 0 is View.VISIBLE.
			this.button.setVisibility(0);
			this.button.setText(charSequence);
			this.button.setOnClickListener(new DialogButtonClickListener(this.dialog, this.which, onClickListener));
			return;
		}
		this.pendingText = charSequence;
		this.pendingListener = onClickListener;
	}

	final void setButtonEnabled(boolean z) {
		this.enabled = z;
		if (this.button != null) {
			this.button.setEnabled(this.enabled);
		}
	}
}
