/*
 * Dialog variant that only changes the layout resource it inflates.
 */
package unnamed;

import android.content.Context;

public class OperaAlertDialog extends OperaDialog {
	/**
	 * The byte value is ignored. It only selects the parent's alternate-style constructor.
	 */
	protected OperaAlertDialog(Context context, byte b) {
		super(context, (byte) 0);
	}

	public OperaAlertDialog(Context context) {
		super(context);
	}

	@Override
	public final int getLayoutResId() {
		return 2130903334;
	}
}
