package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * A base transition that hides a view of one fragment and scales a view of the other fragment
 * onto its bounds.
 */
public class SharedElementTransition extends FragmentTransition {
	private View hiddenView;
	private View fadeView;
	private View scaledView;

	@Override
	public void startAnimation() {
		ViewGroup toRoot = (ViewGroup) toFragment.P;
		scaledView = toRoot.findViewById(R.id.detail_player);
		fadeView = toRoot.findViewById(R.id.card_divider);
		View thumbnailView = toRoot.findViewById(R.id.video_thumbnail);
		hiddenView = fromFragment.P.findViewById(R.id.card_fragment);
		// INVISIBLE rather than GONE keeps the view laid out, so its bounds can still be measured.
		hiddenView.setVisibility(View.INVISIBLE);

		Rect fromRect = new Rect();
		hiddenView.getDrawingRect(fromRect);

		// Map the hidden view's bounds into the coordinates of the thumbnail view.
		ViewGroup fromRoot = (ViewGroup) fromFragment.P;
		fromRoot.offsetDescendantRectToMyCoords(hiddenView, fromRect);
		toRoot.offsetRectIntoDescendantCoords(thumbnailView, fromRect);
		// Example: a 360 px wide source over a 720 px wide thumbnail gives 0.5. A thumbnail of
		// width 0 gives an infinite or NaN scale.
		float scale = (float) fromRect.width() / thumbnailView.getWidth();
		int offsetY = fromRect.top - thumbnailView.getTop();

		// Pivot at the top edge so the scaled view shrinks toward its top, which offsetY then
		// lines up with the source's top.
		scaledView.setPivotY(0.0F);
		scaledView.animate()
				.scaleX(scale)
				.scaleY(scale)
				.translationY(offsetY)
				.setInterpolator(ViewTransitions.interpolator)
				.setDuration(750L);

		if (fadeView.getVisibility() != View.GONE) {
			ViewTransitions.fadeView(fadeView, false, 400, 0);
		}
	}

	@Override
	protected void endAnimation() {
		AppUtils.clearView(scaledView);
		AppUtils.clearView(fadeView);
		// Only restored if still INVISIBLE, so a visibility set elsewhere in the meantime is kept.
		if (hiddenView.getVisibility() == View.INVISIBLE) {
			hiddenView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void cancel() {
		super.cancel();

		// Restore the visibility of the hidden view.
		if (hiddenView != null) {
			hiddenView.setVisibility(View.VISIBLE);
		}
	}
}
