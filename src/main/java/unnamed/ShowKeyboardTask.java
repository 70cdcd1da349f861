/*
 * Deferred call that shows the soft keyboard for the stored view, using the stored context to
 * reach the input method service.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class ShowKeyboardTask implements Runnable {
	final Context context;
	final View    view;

	ShowKeyboardTask(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public final void run() {
		Views.showKeyboard(context, view);
	}
}
