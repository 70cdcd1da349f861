/*
 * Animates a swap between two fragments: the toFragment's FragmentViews slide with rising number
 * pairs (750/0 up to 850/100), and the fromFragment's DetailViewHolder views slide with the flag
 * set to true. The action view's fade is the only animation handed to animateEnd.
 */
package unnamed;

import android.view.View;

public final class CombinedTransition extends FragmentTransition {
	private FragmentViews enterViews;
	private DetailViewHolder exitViews;

	@Override
	public void startAnimation() {
		enterViews = new FragmentViews(toFragment);
		ViewTransitions.slideHorizontally(enterViews.fragmentView, enterViews.titleView, false, 750, 0);
		ViewTransitions.slideHorizontally(enterViews.fragmentView, enterViews.bodyView, false, 800, 50);
		if (enterViews.iconView.getVisibility() == View.VISIBLE) {
			ViewTransitions.slideHorizontally(enterViews.fragmentView, enterViews.iconView, false, 850, 100);
		}
		ViewTransitions.slideHorizontally(enterViews.fragmentView, enterViews.footerView, false, 850, 100);

		exitViews = new DetailViewHolder(fromFragment);
		ViewTransitions.slideHorizontally(exitViews.fragmentView, exitViews.topView, true, 600, 350);
		ViewTransitions.slideHorizontally(exitViews.fragmentView, exitViews.middleView, true, 600, 400);
		ViewTransitions.slideHorizontally(exitViews.fragmentView, exitViews.bottomView, true, 600, 450);
		animateEnd(ViewTransitions.fadeView(exitViews.actionView, true, 600, 750));
	}

	@Override
	protected void endAnimation() {
		// enterViews and exitViews are only assigned in startAnimation, so this relies on
		// startAnimation having run first.
		AppUtils.restoreViews(enterViews);
		AppUtils.restoreViews(exitViews);
	}
}
