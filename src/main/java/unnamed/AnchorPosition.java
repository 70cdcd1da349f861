/*
 * Holds where the popup is placed: the anchor view, an offset and a size, which the listeners
 * update in place.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

final class AnchorPosition {
	public View anchorView;
	public final Point offset;
	public int width;
	public int height;

	private AnchorPosition() {
		this.offset = new Point();
		this.width = -1;
		this.height = -2;
	}

	AnchorPosition(byte b) {
		this();
	}
}
