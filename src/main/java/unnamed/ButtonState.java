/*
 * Holds one control's touch rectangle, its fixed icon resource id, and its pressed, selected and
 * visible flags.
 */
package unnamed;

import android.graphics.RectF;

public final class ButtonState {
	/**
	 * The camera overlay's draw pass sets this rectangle so that touches can be tested against it.
	 */
	public final RectF bounds = new RectF();
	public final int iconResId;
	public boolean pressed;
	public boolean selected;
	public boolean visible = true;

	public ButtonState(int i) {
		this.iconResId = i;
	}
}
