/*
 * Shows a short icon-and-text toast on a given view. It fades the view in, holds it, then fades it
 * out and hides it again.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.StylingTextView;

final class ToastPresenter {
	final MediaPlayerView owner;
	final View view;
	private final StylingTextView textView;

	public ToastPresenter(MediaPlayerView owner, View view) {
		this.owner = owner;
		this.view = view;
		this.view.setVisibility(8);
		this.view.setAlpha(0.0f);
		this.textView = (StylingTextView) view.findViewById(2131755760);
	}

	public final void show(int iconRes, int textRes) {
		this.textView.setText(AppUtils.getString(textRes));
		this.textView.setIconDrawables(ResourceUtils.getDrawable(this.view.getContext(), iconRes), null, true);
		// Fade-in time scales with the alpha still missing. A hidden view takes 100 ms, and one
		// already at alpha 0.6 takes 40 ms, so a repeated show continues from where it is.
		int duration = this.view.getVisibility() != 0 ? 100 : (int) (100.0f * (1.0f - this.view.getAlpha()));
		this.view.setVisibility(0);
		final View view = this.view;
		this.view.animate().alpha(1.0f).setStartDelay(0).setDuration(duration).withEndAction(new Runnable() {
			@Override
			public final void run() {
				// After 400 ms fully shown, fades out over 100 ms and then goes back to GONE.
				view.animate().alpha(0.0f).setStartDelay(400).setDuration(100).withEndAction(new Runnable() {
					@Override
					public final void run() {
						view.setVisibility(8);
					}
				}).start();
			}
		}).start();
	}
}
