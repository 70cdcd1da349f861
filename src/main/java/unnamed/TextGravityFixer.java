/*
 * Keeps a TextView's horizontal gravity in line with the direction of its text. The detected
 * direction is cached in currentlyRtl at creation. refreshIfChanged recomputes it, re-applies
 * gravity when the mode depends on it and notifies the listeners. applyGravity maps gravityMode to
 * an absolute LEFT or RIGHT from the view's layout direction, and applyGravityToView writes the
 * result back through updateGravity.
 */
package unnamed;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class TextGravityFixer<V extends TextView & RtlView<? extends V>> {
	private final V view;

	/**
	 * 1 leaves gravity untouched; 5 and 6 align to the view's start side or the opposite side; 2
	 * and 3 follow or oppose the text direction; any other value clears horizontal gravity.
	 */
	public int gravityMode = 1;
	/**
	 * Listeners must NOT modify the contents of this field.
	 */
	public boolean currentlyRtl;
	/**
	 * Listeners must NOT modify the contents of this field.
	 */
	public final List<GravityListener> listeners = new ArrayList<>();

	private TextGravityFixer(V textView) {
		view = textView;
		// Computed at creation, so refreshIfChanged acts only on a later change.
		currentlyRtl = computeRtl();
	}

	public static <V extends TextView & RtlView<? extends V>> TextGravityFixer<V> create(V v) {
		return new TextGravityFixer<>(v);
	}

	public final void refreshIfChanged() {
		boolean rtl = computeRtl();
		if (rtl != currentlyRtl) {
			currentlyRtl = rtl;

			// Only modes 2 and 3 depend on the text direction; modes 5 and 6 depend solely on the
			// view's layout direction, so they need no re-apply here.
			boolean mirrorsMode = gravityMode == 2 || gravityMode == 3;
			if (mirrorsMode) {
				applyGravityToView();
			}

			// Listeners run even in modes that did not re-apply gravity.
			for (GravityListener listener : listeners) {
				listener.onDirectionChanged();
			}
		}
	}

	@SuppressWarnings("WrongConstant")
	public final int applyGravity(int gravity) {
		if (gravityMode != 1) {
			boolean viewRtl = view.isRightToLeft();
			int horizontalGravity;
			int mode = gravityMode;

			// Modes 2 and 3 depend on the text direction and resolve to mode 5 or 6
			if (mode == 2) {
				// Matching directions map to the view's start side and differing ones to the other
				// side, so mode 2 puts RTL text on the right and LTR text on the left in either
				// layout direction; mode 3 reverses that.
				mode = viewRtl == currentlyRtl ? 5 : 6;
			} else if (mode == 3) {
				mode = viewRtl == currentlyRtl ? 6 : 5;
			}

			switch (mode) {
				case 5:
					horizontalGravity = viewRtl ? Gravity.RIGHT : Gravity.LEFT;
					break;
				case 6:
					horizontalGravity = viewRtl ? Gravity.LEFT : Gravity.RIGHT;
					break;
				default:
					horizontalGravity = 0;
					break;
			}

			// Clears the horizontal bits and the relative flag so no START or END survives beside
			// the new absolute side, while vertical bits stay: CENTER_VERTICAL|START with RTL text
			// in mode 2 becomes CENTER_VERTICAL|RIGHT.
			gravity &= ~(Gravity.HORIZONTAL_GRAVITY_MASK | Gravity.RELATIVE_LAYOUT_DIRECTION);
			gravity |= horizontalGravity;
		}
		return gravity;
	}

	public final void applyGravityToView() {
		if (gravityMode != 1) {
			int newGravity = applyGravity(view.getGravity());
			view.updateGravity(newGravity);
		}
	}

	private boolean computeRtl() {
		// Password fields count as left-to-right whatever their text.
		if (view.getTransformationMethod() instanceof PasswordTransformationMethod) {
			return false;
		}
		String text = view.getText().toString();
		Context context = view.getContext();
		int dir = IoUtils.detectDirection(text);
		// A result of 2 from the text defers to the context's direction; only 1 counts as
		// right-to-left.
		if (dir == 2) {
			dir = DirectionResolver.resolveDirection(context);
		}
		return dir == 1;
	}
}
