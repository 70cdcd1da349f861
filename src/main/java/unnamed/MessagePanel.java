/*
 * Shows a title and subtitle either at once or with a fade-out, text swap and fade-in. After the
 * next layout it slides the whole panel to its new place. show sets pendingSlideIn, and the layout
 * listener registered in the constructor consumes it: the panel is shifted back to where it was
 * and animated to its new spot. The optional runnable runs once the new content has faded in, or,
 * when the panel is being cleared, once the old content has faded out.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

public final class MessagePanel implements View.OnLayoutChangeListener {

    private View root;
    TextView title;
    TextView subtitle;


    private boolean pendingSlideIn;

    public MessagePanel(View view) {
        root = view;
        title = (TextView) view.findViewById(R.id.title);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        root.addOnLayoutChangeListener(this);
    }

    private static void setTextOrHide(TextView view, CharSequence text) {
        if (text != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
        else {
            view.setVisibility(View.GONE);
        }
    }

    static void runIfNotNull(Runnable runnable) {
        if (runnable != null) runnable.run();
    }

    public final void show(final CharSequence text, final String subtitleText, final View.OnClickListener subtitleClickListener, final Runnable runnable, boolean slideIn) {
        pendingSlideIn = slideIn;
        // Click listeners are wrapped by DebouncedClickListener. Passing null removes any
        // listener.
        subtitle.setOnClickListener(subtitleClickListener != null ? DebouncedClickListener.wrap(subtitleClickListener) : null);

        if (!slideIn) {
            setTextOrHide(title, text);
            setTextOrHide(subtitle, subtitleText);
            runIfNotNull(runnable);
        }
        else {
            ViewPropertyAnimator fadeOut = null;
            if (title.getVisibility() == View.VISIBLE) {
                // When both views are visible, only the subtitle's animator is kept. Both fades
                // share the same duration and a zero delay, so its end action marks the end of
                // both.
                fadeOut = ViewTransitions.fadeView(title, false, 750, 0);
            }
            if (subtitle.getVisibility() == View.VISIBLE) {
                fadeOut = ViewTransitions.fadeView(subtitle, false, 750, 0);
            }

            if (text == null) {
                // Clearing the panel: after the fade both views are hidden and then the runnable
                // runs. If nothing was visible, the runnable runs at once.
                if (fadeOut != null) fadeOut.withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        title.setVisibility(View.GONE);
                        subtitle.setVisibility(View.GONE);
                        runIfNotNull(runnable);
                    }
                });
                else runIfNotNull(runnable);
            }
            else {
                final Runnable r = new Runnable() {
                    @Override
                    public final void run() {
                        title.setText(text);
                        // The runnable is tied to the end of the title's fade-in, which starts
                        // after a 166 ms delay.
                        ViewTransitions.fadeView(title, true, 750, 166).withEndAction(runnable);
                        if (subtitleText != null) {
                            subtitle.setText(subtitleText);
                            ViewTransitions.fadeView(subtitle, true, 750, 166);
                        }
                        else {
                            subtitle.setVisibility(View.GONE);
                        }
                    }
                };

                if (fadeOut != null) {
                    fadeOut.withEndAction(r);
                }
                else {
                    r.run();
                }
            }
        }
    }

    public final void show(final CharSequence text, final String subtitleText, final View.OnClickListener subtitleClickListener, boolean slideIn) {
        show(text, subtitleText, subtitleClickListener, null, slideIn);
    }

    public final void show(final Runnable runnable) {
        show(null, null, null, runnable, true);
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example: the panel moves from top 300 to top 200 with no translation. It is set to a
        // translation of 100 and animated back to 0 over 750 ms, so it seems to slide up from its
        // old place.
        if (pendingSlideIn) {
            pendingSlideIn = false;
            // Translate view where it was, and animate to target position
            root.setTranslationY(oldTop - top + root.getTranslationY());
            root.animate().setListener(null).translationY(0)
                    .setDuration(750)
                    .setInterpolator(ViewTransitions.interpolator)
                    .withLayer();
        }
        else {
            // Any other layout change drops a leftover offset.
            root.setTranslationY(0);
        }
    }

}
