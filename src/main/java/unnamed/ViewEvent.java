/*
 * Event holding one View; EventDispatcher2 routes it to index 0.
 */
package unnamed;

import android.view.View;

public final class ViewEvent {
	public final View view;

	public ViewEvent(View view) {
		this.view = view;
	}
}
