/*
 * Non-final event holding one View; EventDispatcher2 routes it to index 1.
 */
package unnamed;

import android.view.View;

public class ViewEventBase {

	public final View view;

	public ViewEventBase(View view) {
		super();
		this.view = view;
	}

}
