package unnamed;

import android.view.View;

/**
 * A simple transition that fades one fragment view out and another one in.
 */
public final class FadeTransition extends FragmentTransition {
	@Override
	public void startAnimation() {
		View toView = toFragment.P;
		if (toView != null) {
			ViewTransitions.fadeView(toView, false, 500, 0);
		}
		// If fromFragment has no view, animateEnd is never called here.
		View fromView = fromFragment.P;
		if (fromView != null) {
			animateEnd(ViewTransitions.fadeView(fromView, true, 500, 250));
		}
	}

	@Override
	protected void endAnimation() {
		AppUtils.clearView(toFragment.P);
		AppUtils.clearView(fromFragment.P);
	}
}
