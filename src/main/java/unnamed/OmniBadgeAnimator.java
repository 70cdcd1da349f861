/*
 * Runs the badge button's ad-block animation. The first non-empty text squeezes the icon's
 * horizontal scale to 0, swaps in the ad-block icon, fades the text in, grows the icon back and
 * schedules a reset. The reset later restores the previous icon and clears the text. Empty text
 * stops everything at once. badgeActive, textShown, iconAnimator and textAnimator record the
 * current phase, so later texts are either animated through showText or only stored. hideRunnable
 * shows text that changed while a text animation was running. All work runs through view animators
 * and MainThread callbacks.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewPropertyAnimator;

import com.opera.android.bar.badge.OmniBadgeButton;

public final class OmniBadgeAnimator {

    /**
     * True once the icon swap has finished. showText acts only while this is set and no icon
     * animation is running.
     */
    boolean badgeActive;

    /**
     * Set when a reset finishes. While it is true and badgeActive is false, new text is stored but
     * not shown until empty text clears the flag.
     */
    public boolean textShown;

    /**
     * The icon that was showing before the swap; reset and empty text restore it.
     */
    Drawable previousIcon;

    /**
     * Icon placed on the view at the point where the icon's scale reaches 0.
     */
    Drawable adIcon;

    ViewPropertyAnimator iconAnimator;

    ViewPropertyAnimator textAnimator;

    /**
     * Latest non-empty text requested. It is compared with the text view's contents to decide
     * whether another text animation is needed.
     */
    String pendingText;

    final OmniBadgeButton button;

    /**
     * End action of every text animation. It clears textAnimator and, if pendingText differs from
     * what is shown, animates the new text.
     */
    final Runnable hideRunnable;

    private final Runnable resetRunnable;

    private OmniBadgeAnimator(OmniBadgeButton omniBadgeButton) {
        this.button = omniBadgeButton;
        this.hideRunnable = new Runnable() {
            @Override
            public final void run() {
                OmniBadgeAnimator.this.textAnimator = null;
                if (!TextUtils.equals(OmniBadgeAnimator.this.pendingText, OmniBadgeButton.getTextView(OmniBadgeAnimator.this.button).getText())) {
                    OmniBadgeAnimator.this.showText();
                }
            }
        };
        // Shrinks the icon, then restores previousIcon, clears the text and grows the icon back.
        // Only after that does it clear badgeActive and iconAnimator and set textShown.
        this.resetRunnable = new Runnable() {
            @Override
            public final void run() {
                final OmniBadgeAnimator animator = OmniBadgeAnimator.this;
                animator.animateIcon(0, 0.0f, new Runnable() {
                    @Override
                    public final void run() {
                        OmniBadgeButton.getIconView(animator.button).setImageDrawable(animator.previousIcon);
                        OmniBadgeButton.getTextView(animator.button).setText(null);
                        OmniBadgeButton.relayout(animator.button);
                        OmniBadgeAnimator.this.animateIcon(0, 1.0f, new Runnable() {
                            @Override
                            public final void run() {
                                animator.badgeActive = false;
                                animator.iconAnimator = null;
                                animator.textShown = true;
                            }
                        });
                    }
                });
            }
        };
    }

    public OmniBadgeAnimator(OmniBadgeButton omniBadgeButton, byte b) {
        this(omniBadgeButton);
    }

    /**
     * Removes any pending reset first, so each new text restarts the countdown: 4200 ms for a long
     * display, otherwise 3200 ms.
     */
    final void scheduleReset() {
        MainThread.cancelCallbacks(this.resetRunnable);
        MainThread.postDelayed(this.resetRunnable, OmniBadgeButton.isLongDisplay(this.button) ? 4200L : 3200L);
    }

    /**
     * Animates only scaleX, over 200 ms after the given delay. The animator is kept in
     * iconAnimator, which other methods read as an icon animation being in progress.
     */
    final void animateIcon(long j, float f, Runnable endAction) {
        this.iconAnimator = OmniBadgeButton.getIconView(this.button).animate().setInterpolator(AnimationCurves.DECELERATE).scaleX(f).setStartDelay(j).setDuration(200).withEndAction(endAction);
        this.iconAnimator.start();
    }

    public final void setBadgeText(String str) {
        // Empty or null text stops everything at once: restore the icon if a swap had begun,
        // cancel both animators and the reset, and clear all state.
        if (TextUtils.isEmpty(str)) {
            // previousIcon is only captured when a swap starts, so it is restored only in that
            // case.
            if (this.iconAnimator != null || this.badgeActive) {
                OmniBadgeButton.getIconView(this.button).setImageDrawable(this.previousIcon);
            }
            if (this.iconAnimator != null) {
                this.iconAnimator.cancel();
                this.iconAnimator = null;
            }
            if (this.textAnimator != null) {
                this.textAnimator.cancel();
                this.textAnimator = null;
            }
            MainThread.cancelCallbacks(this.resetRunnable);
            // A cancelled scale animation can stop part-way, so the scale is set back to 1.
            OmniBadgeButton.getIconView(this.button).setScaleX(1.0f);
            OmniBadgeButton.getTextView(this.button).setText(null);
            OmniBadgeButton.relayout(this.button);
            this.pendingText = null;
            this.badgeActive = false;
            this.textShown = false;
        } else if (!TextUtils.equals(this.pendingText, str)) {
            this.pendingText = str;
            // Only the first text of a cycle starts the icon swap. Later texts are animated
            // through showText only when the badge is active; otherwise they are just stored.
            // During a swap, the swap's end action reads the stored text.
            if (this.badgeActive || this.textShown || this.iconAnimator != null) {
                if (this.badgeActive) {
                    showText();
                }
            } else {
                // Keeps the current icon for the later restore, then shows the AdBlockingOn entry
                // of the button's icon array.
                this.previousIcon = OmniBadgeButton.getIconView(this.button).getDrawable();
                OmniBadgeButton.getIconView(this.button).setImageDrawable(ResourceUtils.getDrawable(this.button.getContext(), OmniBadgeButton.getIcons(this.button)[BadgeType.AdBlockingOn.ordinal()]));
                this.adIcon = ResourceUtils.getDrawable(this.button.getContext(), R.drawable.ic_icn_ad_block);
                // Keep the previous icon visible for at least 500 ms after the last change.
                long delay = Math.max(500L - (System.currentTimeMillis() - OmniBadgeButton.getLastChangeTime(this.button)), 0L);
                // The delay is worked out above. For example, a last change 200 ms ago gives a 300
                // ms delay, and one 800 ms ago gives 0.
                animateIcon(delay, 0.0f, new Runnable() {
                    @Override
                    public final void run() {
                        // The icon is invisible at scale 0, so the ad-block icon is swapped in at
                        // this point.
                        OmniBadgeButton.getIconView(OmniBadgeAnimator.this.button).setImageDrawable(OmniBadgeAnimator.this.adIcon);
                        // The text fades in from alpha 0 only if no text animation is running.
                        // That fade also starts the reset countdown.
                        if (OmniBadgeAnimator.this.textAnimator == null) {
                            OmniBadgeButton.getTextView(OmniBadgeAnimator.this.button).setText(OmniBadgeAnimator.this.pendingText);
                            OmniBadgeButton.relayout(OmniBadgeAnimator.this.button);
                            OmniBadgeButton.getTextView(OmniBadgeAnimator.this.button).setAlpha(0.0f);
                            OmniBadgeAnimator.this.textAnimator = OmniBadgeButton.getTextView(OmniBadgeAnimator.this.button).animate().setInterpolator(AnimationCurves.DECELERATE).alpha(1.0f).setDuration(200).withEndAction(OmniBadgeAnimator.this.hideRunnable);
                            OmniBadgeAnimator.this.textAnimator.start();
                            OmniBadgeAnimator.this.scheduleReset();
                        }
                        // Grows the icon back to full width. badgeActive is set only when this
                        // finishes, so showText does nothing before then.
                        OmniBadgeAnimator.this.animateIcon(0, 1.0f, new Runnable() {
                            @Override
                            public final void run() {
                                OmniBadgeAnimator.this.badgeActive = true;
                                OmniBadgeAnimator.this.iconAnimator = null;
                            }
                        });
                    }
                });
            }
        }
    }

    final void showText() {
        // Does nothing until the swap has finished. A text animation that is already running picks
        // up new text through hideRunnable instead.
        if (this.badgeActive && this.iconAnimator == null) {
            if (this.textAnimator == null) {
                OmniBadgeButton.getTextView(this.button).setText(this.pendingText);
                OmniBadgeButton.relayout(this.button);
                // The text grows from half size to full over 200 ms, and every new text restarts
                // the reset countdown.
                OmniBadgeButton.getTextView(this.button).setScaleX(0.5f);
                OmniBadgeButton.getTextView(this.button).setScaleY(0.5f);
                this.textAnimator = OmniBadgeButton.getTextView(this.button).animate().setInterpolator(AnimationCurves.DECELERATE).scaleX(1.0f).scaleY(1.0f).setDuration(200).withEndAction(this.hideRunnable);
                this.textAnimator.start();
                scheduleReset();
            }
        }
    }
}
