/*
 * Base for dialogs that show a title and message from the nav_dialog layout and send the result to
 * a NavigationTarget. OK passes the input field's text to target.confirm, while Cancel and the
 * back key both call target.cancel. createDialog is final and hands the body to bindContent, which
 * subclasses override to reveal or change parts of the layout.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

public class MessageDialogFactory implements ConfirmPrompt {
	final NavigationTarget target;
	private final String title;
	private final String message;

	private MessageDialogFactory(NavigationTarget target, String title, String message) {
		this.target = target;
		this.title = title;
		this.message = message;
	}

	/**
	 * The marker argument is unused; each subclass passes 0.
	 */
	MessageDialogFactory(NavigationTarget target, String title, String message, byte marker) {
		this(target, title, message);
	}

	@Override
	public final DialogHost createDialog(Context context, final Tab tab) {
		final OperaDialog dialog = new OperaDialog(context);
		dialog.setCustomView(new CustomViewInflater() {
			@Override
			public void inflateInto(OperaDialog dialog, LayoutInflater inflater, ViewGroup parent) {
				inflater.inflate(R.layout.nav_dialog, parent);
				// bindContent runs after the layout is inflated into the parent, so its lookups
				// find the nav_dialog views.
				bindContent(dialog);
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		// The back key and the cancel button both end in target.cancel.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    @Override
		    public void onCancel(DialogInterface dialog) {
		    	MessageDialogFactory.this.cancel();
		    }
		});
		return dialog;
	}

	@Override
	public final void cancel() {
		target.cancel();
	}

	/**
	 * Overrides call this first, because it sets the title and buttons that they may then replace.
	 */
	public void bindContent(final OperaDialog dialog) {
		dialog.setTitle(title);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		dialog.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int which) {
				// The captured dialog owns the views, so _dialog is ignored; the input field is
				// read whether or not a subclass made it visible.
				String text = ((TextView) dialog.findViewById(R.id.input)).getText().toString();
				target.confirm(text);
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int which) {
				MessageDialogFactory.this.cancel();
				dialog.dismiss();
			}
		});
	}
}
