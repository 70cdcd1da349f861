/*
 * Deferred call that hides the soft keyboard for its stored view when run.
 */
package unnamed;

import android.view.View;

final class HideKeyboardTask implements Runnable {
	final View view;

	HideKeyboardTask(View view) {
		this.view = view;
	}

	@Override
	public final void run() {
		Views.hideKeyboard(view);
	}
}
