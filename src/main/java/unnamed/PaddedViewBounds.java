/*
 * Anchor rectangle equal to a view's screen rectangle narrowed by its left and right padding. The
 * vertical extent is unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class PaddedViewBounds implements AnchorProvider {
	private final View view;

	public PaddedViewBounds(View view) {
		this.view = view;
	}

	@Override
	public final Rect getRect() {
		Rect rect = AnchoredPopupLayout.getScreenRect(this.view);
		rect.left += this.view.getPaddingLeft();
		rect.right -= this.view.getPaddingRight();
		return rect;
	}
}
