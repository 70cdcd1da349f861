/*
 * Shows a small view with an icon and a text label that fades in, stays briefly, then fades out
 * and hides itself. The constructor starts the view hidden and fully transparent; show fills in
 * the label and icon, runs the fade-in, and chains the fade-out from the fade-in's end action.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.StylingTextView;

public final class FadeToast {
    final View view;
    private final StylingTextView label;

    public FadeToast(View view) {
        this.view = view;
        // Starting at GONE with alpha 0 means the first show always takes the full 100 ms fade-in
        // path.
        this.view.setVisibility(View.GONE);
        this.view.setAlpha(0f);
        label = (StylingTextView) view.findViewById(R.id.label);
    }

    public final void show(int start, int label) {
        this.label.setText(label);
        this.label.setDrawables(
                ResourceUtils.getDrawable(
                        this.view.getContext(), start),
                null, true);

        // From hidden the fade-in lasts 100 ms; otherwise it lasts only for the alpha still
        // missing. At alpha 0.6 that is (int) (100 * 0.4) = 40 ms, so a repeated show carries on
        // from the running fade instead of restarting it.
        int duration =
                (view.getVisibility() != View.VISIBLE) ? 100 :
                        (int) (100 * (1f - view.getAlpha()));
        view.setVisibility(View.VISIBLE);
        final View view = this.view;
        view.animate()
                .alpha(1f)
                .setStartDelay(0)
                .setDuration(duration)
                .withEndAction(
                        new Runnable() {
                            @Override
                            public final void run() {
                                // Once fully shown, the view waits 400 ms, fades out over 100 ms,
                                // and is then set to GONE so it no longer takes layout space.
                                view.animate()
                                        .alpha(0f)
                                        .setStartDelay(400)
                                        .setDuration(100)
                                        .withEndAction(
                                                new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        view.setVisibility(View.GONE);
                                                    }
                                                })
                                        .start();
                            }
                        })
                .start();
    }
}
