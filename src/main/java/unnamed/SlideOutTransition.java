/*
 * Runs the base shared-element scaling, then fades the fromFragment's four detail views with
 * rising last arguments (500 to 1100). Only the action view's fade goes to animateEnd.
 */
package unnamed;

public final class SlideOutTransition extends SharedElementTransition {
	private DetailViewHolder views;

	@Override
	public void startAnimation() {
		super.startAnimation();
		views = new DetailViewHolder(fromFragment);

		ViewTransitions.fadeView(views.topView, true, 600, 500);
		ViewTransitions.fadeView(views.middleView, true, 600, 650);
		ViewTransitions.fadeView(views.bottomView, true, 600, 800);
		animateEnd(ViewTransitions.fadeView(views.actionView, true, 600, 1100));
	}

	@Override
	protected void endAnimation() {
		super.endAnimation();
		AppUtils.restoreViews(views);
	}
}
