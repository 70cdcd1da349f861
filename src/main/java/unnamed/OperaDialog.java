/*
 * Lets a dialog be configured before its views exist. Setters store the title, message, custom
 * view, check box and button settings in fields. onCreate inflates the layout, looks up the views
 * and replays those saved values onto them, and after that the same setters update the views
 * directly. Touch handling cancels the dialog when the card's inset border is pressed. The cancel,
 * dismiss and show listeners are also kept in fields so they can be read back or wrapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opera.android.custom_views.CardView;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.custom_views.OperaDialogView;
import com.opera.android.custom_views.StylingButton;

public class OperaDialog extends Dialog implements DialogHost {
	private OperaDialogView dialogView;
	private FrameLayout contentContainer;
	private TextView titleView;
	private TextView messageView;
	private CharSequence message;
	private CharSequence title;
	private CustomViewInflater customView;
	private boolean checkBoxVisible;
	private boolean checkBoxChecked;
	private int checkBoxTextRes;
	private CheckBox checkBox;
	/**
	 * Codes -1, -3 and -2 match DialogInterface's positive, neutral and negative constants and are
	 * passed to click listeners.
	 */
	private final DialogButton positiveButton = new DialogButton(this, -1);
	public final DialogButton neutralButton = new DialogButton(this, -3);
	private final DialogButton negativeButton = new DialogButton(this, -2);
	/**
	 * Called by the listener installed in onCreate, after its keyboard handling.
	 */
	DialogInterface.OnShowListener showListener;
	/**
	 * When true, onCreate hides one layout view and the show callback opens the soft keyboard for
	 * a focused EditText. It defaults to true.
	 */
	public boolean hideKeyboardOnShow;
	/**
	 * Copy of the value given to setCancelable, read by dispatchTouchEvent along with the
	 * touch-outside flag.
	 */
	private boolean cancelable;
	private DialogInterface.OnDismissListener dismissListener;
	private DialogInterface.OnCancelListener cancelListener;
	private boolean canceledOnTouchOutside;

	public OperaDialog(Context context) {
		super(context, R.style.OperaDialog);
		this.hideKeyboardOnShow = true;
		this.cancelable = true;
		this.canceledOnTouchOutside = true;
	}

	/**
	 * The byte value only selects this constructor, which uses the alternate dialog style.
	 */
	public OperaDialog(Context context, byte b) {
		super(context, R.style.OperaDialog_Alt);
		this.hideKeyboardOnShow = true;
		this.cancelable = true;
		this.canceledOnTouchOutside = true;
	}

	public final void setMessage(int i) {
		setMessage(getContext().getString(i));
	}

	public final void setPositiveButton(int i, android.content.DialogInterface.OnClickListener onClickListener) {
		setPositiveButton(getContext().getString(i), onClickListener);
	}

	public final void setMessageFormat(int i, Object... objArr) {
		// The arguments are substituted into the string resource before it is set as the message.
		setMessage(getContext().getString(i, objArr));
	}

	public final void setCustomView(CustomViewInflater customViewInflater) {
		this.customView = customViewInflater;
		// Before onCreate the inflater is only stored. onCreate calls this method again to run it
		// once the container exists.
		if (this.contentContainer != null && this.customView != null) {
			this.customView.inflateInto(this, LayoutInflater.from(getContext()), this.contentContainer);
		}
	}

	public final void setMessage(CharSequence charSequence) {
		this.message = charSequence;
		if (this.messageView != null) {
			// 0 is View.VISIBLE. Setting a message shows the message view.
			this.messageView.setVisibility(0);
			this.messageView.setText(charSequence);
		}
	}

	public final void setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
		this.positiveButton.setButton(charSequence, onClickListener);
	}

	public final void setPositiveButtonEnabled(boolean z) {
		this.positiveButton.setButtonEnabled(z);
	}

	public final void setCheckBox(boolean z, int i) {
		// The check box is marked as requested even before creation, so onCreate can show it. A
		// text resource of 0 keeps the layout's text.
		this.checkBoxVisible = true;
		this.checkBoxChecked = z;
		this.checkBoxTextRes = i;
		if (this.checkBox != null) {
			this.checkBox.setVisibility(0);
			this.checkBox.setChecked(this.checkBoxChecked);
			if (i != 0) {
				this.checkBox.setText(i);
			}
		}
	}

	public final boolean isChecked3() {
		// Returns false when no check box was requested. When one was, it reads the view, so this
		// must be called after onCreate.
		return this.checkBoxVisible && this.checkBox.isChecked();
	}

	/**
	 * onCreate inflates whatever this returns, which lets subclasses swap the layout.
	 */
	public int getLayoutResId() {
		return 2130903332;
	}

	public final void setNegativeButton(int i, android.content.DialogInterface.OnClickListener onClickListener) {
		setNegativeButton(getContext().getString(i), onClickListener);
	}

	public final void setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
		this.negativeButton.setButton(charSequence, onClickListener);
	}

	public final void showWhenReady() {
		// Does not show the dialog directly. It wraps the dialog in a ShowAction and sets that as
		// the prompt of this context's ShowRequest.
		ShowRequest showRequest = ShowRequest.forContext(getContext());
		showRequest.setPrompt((DialogPrompt) new ShowAction(this, showRequest));
	}

	@Override
	public final DialogInterface.OnDismissListener getOnDismissListener() {
		return this.dismissListener;
	}

	@Override
	public void dismiss() {
		// Dismissing a dialog that is not showing does nothing. Otherwise the soft keyboard is
		// hidden before the platform dismiss runs.
		if (isShowing()) {
			ViewUtils2.hideSoftInput(getWindow());
			super.dismiss();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Only a press (action 0, ACTION_DOWN) is checked, and only when the dialog is created and
		// allows both kinds of cancel.
		if (this.canceledOnTouchOutside && this.cancelable && this.dialogView != null && motionEvent.getAction() == 0) {
			CardView card = this.dialogView;
			int x = (int) motionEvent.getX();
			int y = (int) motionEvent.getY();
			// Coordinates are compared with the card's size as if the card sat at the origin. For
			// a card 400 wide with a left inset of 16, x = 8 cancels, x = 20 passes through, and x
			// = -5 counts as outside and is passed on.
			boolean outsideView = !(x >= 0 && y >= 0 && x < card.getWidth() && y < card.getHeight());
			boolean insideContent = x >= card.getInsetLeft() && y >= card.getInsetTop()
					&& x < card.getWidth() - card.getInsetRight() && y < card.getHeight() - card.getInsetBottom();
			// A touch on the card's inset border, outside its content, cancels the dialog
			if (!outsideView && !insideContent) {
				cancel();
				// The border press is consumed here and reported as not handled, and the dialog
				// does not dispatch it further.
				return false;
			}
		}
		// All other touches, including those outside the card, follow the normal dispatch.
		return super.dispatchTouchEvent(motionEvent);
	}

	@Override
	public final DialogInterface.OnCancelListener getOnCancelListener() {
		return this.cancelListener;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout comes from getLayoutResId, so each subclass inflates its own.
		setContentView(getLayoutResId());
		this.dialogView = (OperaDialogView) findViewById(2131755280);
		this.contentContainer = (FrameLayout) findViewById(2131755865);
		this.titleView = (TextView) findViewById(2131755281);
		this.messageView = (TextView) findViewById(2131755866);
		// Attaching applies any text, listener and enabled state that were set before creation.
		this.positiveButton.attachButton((StylingButton) findViewById(2131755286));
		this.neutralButton.attachButton((StylingButton) findViewById(2131755870));
		this.negativeButton.attachButton((StylingButton) findViewById(2131755869));
		this.checkBox = (CheckBox) findViewById(2131755867);
		// Replays the values stored before creation now that the views exist.
		setTitle(this.title);
		setMessage(this.message);
		setCustomView(this.customView);
		// Repeats setCheckBox's view updates for a request made before the check box existed.
		if (this.checkBoxVisible) {
			this.checkBox.setVisibility(0);
			this.checkBox.setChecked(this.checkBoxChecked);
			if (this.checkBoxTextRes != 0) {
				this.checkBox.setText(this.checkBoxTextRes);
			}
		}
		if (this.hideKeyboardOnShow) {
			// 8 is View.GONE.
			findViewById(2131755282).setVisibility(8);
		}
		// Calls the superclass directly because this class's setOnShowListener only stores the
		// listener. The wrapper then forwards to the stored listener.
		super.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public final void onShow(DialogInterface dialogInterface) {
				// The keyboard is opened only when an EditText has focus at show time.
				if (OperaDialog.this.hideKeyboardOnShow && OperaDialog.this.getCurrentFocus() instanceof EditText) {
					ViewUtils2.showSoftInput2(OperaDialog.this.getCurrentFocus());
				}
				if (OperaDialog.this.showListener != null) {
					OperaDialog.this.showListener.onShow(dialogInterface);
				}
			}
		});
	}

	@Override
	public void setCancelable(boolean z) {
		super.setCancelable(z);
		this.cancelable = z;
	}

	@Override
	public void setCanceledOnTouchOutside(boolean z) {
		super.setCanceledOnTouchOutside(z);
		this.canceledOnTouchOutside = z;
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		super.setOnCancelListener(onCancelListener);
		this.cancelListener = onCancelListener;
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
		this.dismissListener = onDismissListener;
	}

	@Override
	public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
		// The listener is kept out of the platform. The wrapper from onCreate reads this field
		// when the dialog shows, so a listener set before or after creation both work.
		this.showListener = onShowListener;
	}

	@Override
	public void setTitle(int i) {
		setTitle(getContext().getString(i));
	}

	@Override
	public void setTitle(CharSequence charSequence) {
		// Stored so that onCreate can apply a title that was set before creation.
		this.title = charSequence;
		if (this.titleView != null) {
			this.titleView.setText(this.title);
		}
	}

	@Override
	public void show() {
		super.show();
	}
}
