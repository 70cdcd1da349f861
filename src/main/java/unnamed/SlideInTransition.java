/*
 * After the base shared-element scaling starts, fades out the fromFragment's FragmentViews in
 * staggered order, the icon only when it is visible. The footer fade is handed to animateEnd.
 */
package unnamed;

import android.view.View;

public final class SlideInTransition extends SharedElementTransition {
	private FragmentViews views;

	@Override
	public void startAnimation() {
		super.startAnimation();
		views = new FragmentViews(fromFragment);

		ViewTransitions.fadeView(views.titleView, true, 600, 500);
		ViewTransitions.fadeView(views.bodyView, true, 600, 650);

		if (views.iconView.getVisibility() == View.VISIBLE) {
			ViewTransitions.fadeView(views.iconView, true, 600, 1000);
		}
		animateEnd(ViewTransitions.fadeView(views.footerView, true, 600, 1000));
	}

	@Override
	protected void endAnimation() {
		super.endAnimation();
		AppUtils.restoreViews(views);
	}
}
