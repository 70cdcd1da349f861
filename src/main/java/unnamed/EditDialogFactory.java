/*
 * Builds a dialog with title and content fields and reports Save or Cancel through a
 * DialogCallback. When remembering is allowed, a ticked checkbox stores the entered pair in
 * CacheIndex under the dialog's title, and a later dialog with the same title prefills from that
 * entry. All buttons, listeners and prefilling are set up inside the custom view inflater, so they
 * exist only once the body has been inflated.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.opera.android.custom_views.CheckBox;

public final class EditDialogFactory implements ConfirmPrompt {
	final String title;
	final String message;
	final String hint;
	final DialogCallback listener;
	/**
	 * True only when the caller allows it and password saving is enabled; read once at
	 * construction, so later setting changes don't reach this factory.
	 */
	final boolean rememberable;

	public EditDialogFactory(String title, String message, String hint, DialogCallback listener, boolean allowRemember) {
		this.title = title;
		this.message = message;
		this.hint = hint;
		this.listener = listener;
		this.rememberable = allowRemember && AppEnvironment.getSettingsManager().isPasswordSavingEnabled();
	}

	/**
	 * Assumes a view with that id exists under parent and is a TextView.
	 */
	static void setTextById(ViewGroup parent, int id, String text) {
		((TextView) parent.findViewById(id)).setText(text);
	}

	@Override
	public DialogHost createDialog(Context context, final Tab tab) {
		final OperaDialog dialog = new OperaDialog(context);
		dialog.setCustomView(new CustomViewInflater() {

			@Override
			public void inflateInto(OperaDialog source, LayoutInflater inflater, ViewGroup parent) {
				inflater.inflate(R.layout.edit_dialog, parent);
				setTextById(parent, R.id.message_title, title);
				setTextById(parent, R.id.message_text, message);

				// The private-mode notice shows only for a Webview-backed tab in private mode; a
				// null tab skips it.
				if(tab != null && tab.getBackend().renderer == RenderBackend.Webview && tab.getPrivacyMode() == PrivacyMode.Private) {
					setTextById(parent, R.id.privacy_message,
							parent.getResources().getString(R.string.edit_dialog_confirm_subtitle_private));
					parent.findViewById(R.id.privacy_message).setVisibility(View.VISIBLE);
				}

				final CheckBox checkBox = (CheckBox) parent.findViewById(R.id.keep_answer);
				dialog.setTitle(R.string.edit_dialog_confirm_title);
				// The back key reports onCancel, just as the Cancel button does.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						cancel();
					}
				});
				dialog.setCanceledOnTouchOutside(false);

				// Unticking before hiding keeps a hidden box from saving; the save path also tests
				// rememberable, so a box ticked later by the cache prefill still stores nothing.
				if (!rememberable) {
					checkBox.setChecked(false);
					checkBox.setVisibility(View.GONE);
				}

				final EditText editTitle = (EditText) parent.findViewById(R.id.edit_title);
				final EditText editContent = (EditText) parent.findViewById(R.id.edit_content);
				editContent.setTypeface(Typeface.DEFAULT);

				dialog.setPositiveButton(R.string.passwords_save, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This local title shadows the field: it is the typed text, while the
						// cache key below is EditDialogFactory.this.title, the dialog's own title.
						String title = editTitle.getText().toString();
						String content = editContent.getText().toString();
						listener.onSave(title, content);

						// Stores the pair only when remembering is allowed and the box is ticked,
						// after the listener has already received it.
						if (rememberable && checkBox.isChecked()) {
							CacheIndex.put(EditDialogFactory.this.title, title, content);
						}
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancel();
						dialog.dismiss();
					}
				});

				// Here title is the field, so the lookup uses the same key as the save. A cached
				// pair is used only when both parts are non-null; it fills both fields and ticks
				// the box. Otherwise the hint, if given, fills the title field.
				StringPair cached = CacheIndex.get(title);
				if (cached != null && cached.first != null
						&& cached.second != null) {
					editTitle.setText(cached.first);
					editContent.setText(cached.second);
					checkBox.setChecked(true);
				} else {
					if (hint != null) {
						editTitle.setText(hint);
					}
				}
				dialog.hideKeyboardOnShow = false;
			}
		});
		return dialog;
	}

	@Override
	public void cancel() {
		listener.onCancel();
	}
}
