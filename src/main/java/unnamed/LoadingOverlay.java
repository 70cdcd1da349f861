/*
 * Shows a loading overlay inside a LoadingView, with a button that fades the overlay's controls,
 * slides a pulse view to the center and pulses it until the overlay hides. bind must run first: it
 * inflates the layout once, keeps it in root for later binds, and attaches it to the view that
 * setShown, startFade and hide2 then act on. setShown resets the overlay and records startTime.
 * startFade uses that time to keep the overlay up for at least three seconds, then a 100 ms fade
 * ends in hide2, which resets the pulse view. Each visibility change is posted as a
 * LoadingVisibilityEvent.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.opera.android.LoadingView;
import com.opera.android.custom_views.StylingButton;

/**
 * Loading overlay with a button that starts a pulsate animation.
 */
public final class LoadingOverlay implements LoadingHandler
{
    /**
     * Inflated overlay layout, created by the first bind and reused by later binds after hide
     * detaches it.
     */
    View root;
    View contentView;
    StylingButton actionButton;
    View pulseView;
    View closeView;
    /**
     * Set by the first button press so that later presses are ignored; setShown clears it.
     */
    boolean dismissed;
    /**
     * Slide of the pulse view toward the center; null when none is pending.
     */
    ViewPropertyAnimator slideAnimator;
    /**
     * Endless pulse scaling, or the one-shot fade-out that startFade puts in its place; null when
     * none.
     */
    AnimatorSet pulseAnimator;

    /**
     * Wall-clock time of the last setShown; the button sets it to 0 so that startFade computes no
     * delay.
     */
    long startTime;
    /**
     * Pending or running fade of the whole loading view; null once it ends or is cancelled.
     */
    Animator fadeAnimator;

    /**
     * View the overlay is attached to; bind sets it and hide clears it.
     */
    private LoadingView loadingView;

    private void cancelSlide()
    {
        if(slideAnimator != null)
        {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    private void cancelPulse()
    {
        if(pulseAnimator != null)
        {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    /**
     * Clears the field and the listeners before cancelling, because cancel() also delivers
     * onAnimationEnd, whose listener would otherwise call hide2 on the overlay.
     */
    private void cancelFade()
    {
        if(fadeAnimator != null)
        {
            Animator animator = fadeAnimator;
            fadeAnimator = null;
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Fades a view from alpha 1 to 0 over 200 ms; the animator is not kept, so no cancel method
     * stops it, and setShown restores alpha directly.
     */
    static void fadeOut(View view)
    {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setInterpolator(AnimationCurves.DECELERATE);
        fadeOut.start();
    }

    /**
     * Returns false in every case, whatever the overlay's state.
     */
    @Override
    public boolean isShown()
    {
        return false;
    }

    /**
     * Ignores shown and prepares the overlay for display: records startTime for startFade, shows
     * the view at full alpha, restores the controls the button faded, and clears dismissed so the
     * button works again.
     */
    @Override
    public void setShown(boolean shown)
    {
        startTime = System.currentTimeMillis();
        dismissed = false;
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setAlpha(1f);
        // Reset animated elements in case the animation is cancelled.
        closeView.setAlpha(1f);
        contentView.setAlpha(1f);
        actionButton.setAlpha(1f);
        // A fade that started earlier could otherwise still finish and hide the overlay that was
        // just shown.
        cancelFade();
        EventBus.post(new LoadingVisibilityEvent(true, (byte) 0));
    }

    /**
     * With shown false, drops any pending fade and hides at once through hide2; with shown true,
     * fades the loading view out through startFade, keeping the minimum display time when
     * delayedIfNeeded is set.
     */
    @Override
    public void setShownAnimated(boolean shown, boolean delayedIfNeeded)
    {
        if (!shown)
        {
            cancelFade();
            hide2();
        }
        else
        {
            startFade(delayedIfNeeded);
        }
    }

    /**
     * Empty; all arguments are ignored.
     */
    @Override
    public void showUrl(String url, String title, NavigationSource navigationSource)
    {

    }

    /**
     * Detaches the overlay: stops all three animators, removes root and clears loadingView, so
     * bind must run again before setShown or the fade methods are used; root itself is kept for
     * that bind.
     */
    @Override
    public void hide()
    {
        cancelSlide();
        cancelPulse();
        cancelFade();
        loadingView.removeView(root);
        loadingView = null;
    }

    /**
     * Fades the whole loading view out and hides it when done; any fade already in progress is
     * restarted.
     */
    void startFade(boolean delayedIfNeeded)
    {
        cancelFade();

        long delay = 0;
        if(delayedIfNeeded)
        {
            // Example: shown 1,200 ms ago gives a delay of 3000 - 1200 = 1800 ms, and shown 5 s
            // ago gives max(0, -2000) = 0. After a button press startTime is 0, so displayed is
            // the whole epoch time and the delay is 0.
            final long MIN_DISPLAY_MILLIS = 3000;
            long displayed = System.currentTimeMillis() - startTime;
            delay = Math.max(0, MIN_DISPLAY_MILLIS - displayed);
        }

        fadeAnimator = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
        fadeAnimator.setStartDelay(delay);
        fadeAnimator.setDuration(100);
        fadeAnimator.setInterpolator(AnimationCurves.DECELERATE);
        // Runs only when the fade completes, because cancelFade removes this listener before
        // cancelling.
        fadeAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                fadeAnimator = null;
                hide2();
            }
        });
        fadeAnimator.start();

        // Fade out the pulsate animation if it has already started.
        if(pulseAnimator != null && pulseAnimator.isStarted())
        {
            // The endless pulse is replaced by a one-shot burst: single-value ofFloat animates
            // from the current alpha and scale to 0 and 2.5, so the pulse fades while growing from
            // wherever it was; hide2 later cancels this set.
            pulseAnimator.cancel();
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(pulseView, "alpha",
                    0f);
            ObjectAnimator growX = ObjectAnimator.ofFloat(pulseView, "scaleX", 2.5f);
            ObjectAnimator growY = ObjectAnimator.ofFloat(pulseView, "scaleY", 2.5f);
            fadeOut.setInterpolator(AnimationCurves.DECELERATE);
            growX.setInterpolator(AnimationCurves.DECELERATE);
            growY.setInterpolator(AnimationCurves.DECELERATE);

            pulseAnimator = new AnimatorSet();
            pulseAnimator.playTogether(fadeOut, growX, growY);
            pulseAnimator.start();
        }
    }

    /**
     * Hides the overlay without animation and puts the pulse view back at full alpha, scale 1 and
     * no translation, so the next button press starts from the laid-out position.
     */
    void hide2()
    {
        loadingView.setVisibility(View.INVISIBLE);

        // Reset animation properties.
        cancelPulse();
        cancelSlide();
        pulseView.setAlpha(1f);
        pulseView.setScaleX(1f);
        pulseView.setScaleY(1f);
        pulseView.setTranslationX(0f);
        pulseView.setTranslationY(0f);
        EventBus.post(new LoadingVisibilityEvent(false, (byte) 0));
    }

    /**
     * Inflates the layout and wires the button only on the first call; each call then adds root to
     * the given view, and because a view can have only one parent, hide must remove root before it
     * is bound again.
     */
    @Override
    public void bind(LoadingView view)
    {
        if(root == null)
        {
            // attachToRoot is false because root is added explicitly at the end of bind.
            root = LayoutInflater.from(view.getContext()).inflate(R.layout.loading_overlay, view, false);
            pulseView = root.findViewById(R.id.pulse);
            closeView = root.findViewById(R.id.loading_hide_button);
            contentView = root.findViewById(R.id.loading_content);
            actionButton = (StylingButton) root.findViewById(R.id.opera_icon_button);

            actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only the first press after setShown takes effect.
                    if(dismissed)
                        return;
                    dismissed = true;
                    // Zeroing startTime makes any later startFade(true) skip the three-second
                    // minimum.
                    startTime = 0;

                    // If button was pressed during delay, start fading immediately.
                    if(fadeAnimator != null && fadeAnimator.isStarted() && !fadeAnimator.isRunning())
                    {
                        // Started but not running means the fade is still in its start delay; with
                        // startTime now 0, the restart uses a delay of 0.
                        startFade(true);
                    }

                    EventBus.post(new LoadingStartedEvent((byte) 0));

                    fadeOut(closeView);
                    fadeOut(contentView);
                    fadeOut(actionButton);
                    // Each 1160 ms cycle scales the pulse between 1 and 1.2 with a bounce curve,
                    // repeating until startFade, hide2 or hide cancels it.
                    int duration = 1160;
                    ObjectAnimator growX = ObjectAnimator.ofFloat(pulseView, "scaleX",
                            1f, 1.2f);
                    ObjectAnimator growY = ObjectAnimator.ofFloat(pulseView, "scaleY",
                            1f, 1.2f);
                    growX.setDuration(duration);
                    growY.setDuration(duration);
                    growX.setRepeatCount(ValueAnimator.INFINITE);
                    growY.setRepeatCount(ValueAnimator.INFINITE);
                    growX.setInterpolator(IconPresenter.bounceInterpolator);
                    growY.setInterpolator(IconPresenter.bounceInterpolator);

                    // Start animation after a delay.
                    pulseAnimator = new AnimatorSet();
                    pulseAnimator.playTogether(growX, growY);
                    // The same 200 ms delay as the slide below, so both begin when the controls'
                    // 200 ms fade ends.
                    pulseAnimator.setStartDelay(200);
                    pulseAnimator.start();

                    // Animate pulse view to center of the overlay.
                    int centerX = (root.getWidth() - pulseView.getMeasuredWidth()) / 2;
                    // centerX and centerY are the left and top positions that center the pulse
                    // view in root; the translations below are offsets from its laid-out position.
                    // Example: root 1080 wide and pulse 120 wide at left 900 give centerX 480 and
                    // translationX 480 - 900 = -420.
                    int centerY = (root.getHeight() - pulseView.getMeasuredHeight()) / 2;
                    slideAnimator = pulseView.animate()
                            .setDuration(290)
                            .setStartDelay(200)
                            .setInterpolator(AnimationCurves.ACCELERATE)
                            .translationX(centerX - pulseView.getLeft())
                            .translationY(centerY - pulseView.getTop());
                    slideAnimator.start();
                }
            });
        }

        loadingView = view;
        loadingView.addView(root);
    }
}
