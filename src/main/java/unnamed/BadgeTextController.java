/*
 * Swaps the badge button's icon for a text label and back, using a chain of icon scale animations.
 * A new non-empty text shrinks the icon to zero width. BadgeTextShow then swaps in the text icon,
 * fades the label in and grows the icon back, and BadgeTextShowEnd marks the text as showing. The
 * auto-hide task later shrinks the icon again, BadgeTextHide restores the saved icon and clears
 * the label, and BadgeTextHideEnd ends the cycle. These runnables read and write this controller's
 * package fields directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewPropertyAnimator;

import com.opera.android.bar.badge.OmniBadgeButton;

public final class BadgeTextController 
{
    final OmniBadgeButton badgeButton;
    final Runnable onOutEnd;
    /**
     * A single instance, so scheduleAutoHide and setText2 can cancel the pending post before
     * posting again.
     */
    private final Runnable autoHideTask;

    /**
     * Icon scale animator; it stays non-null from animateScale until BadgeTextShowEnd or
     * BadgeTextHideEnd clears it, so it marks an icon phase in progress.
     */
    ViewPropertyAnimator inAnimator;
    ViewPropertyAnimator outAnimator;
    boolean showingText;

    public Drawable originalIcon;
    Drawable textIcon;

    String text;
    /**
     * Set when a show and hide cycle finishes; while set, new non-empty text is only stored, until
     * an empty text resets it.
     */
    public boolean textShown;

    private BadgeTextController(OmniBadgeButton btn)
    {
        badgeButton = btn;
        onOutEnd = new BadgeTextOutEnd(this);
        autoHideTask = new BadgeTextAutoHide(this);

       
    }

    public BadgeTextController(OmniBadgeButton btn, byte unused)
    {
        this(btn);
    }

    final void scheduleAutoHide()
    {
        MainThread.cancelCallbacks(autoHideTask);
        // Cancelling first restarts the timer, so each new label gets the full 3200 or 4200 ms.
        long delay = OmniBadgeButton.needsLongTimeout(badgeButton) ? 4200L : 3200L;

        MainThread.postDelayed(autoHideTask, delay);
    }

    public final void setText2(String text)
    {
        if(TextUtils.isEmpty(text))
        {
            // The icon is only swapped while a cycle runs or text is showing; after a finished
            // cycle BadgeTextHide has already restored it.
            if(inAnimator != null || showingText)
                OmniBadgeButton.getIconView(badgeButton).setImageDrawable(originalIcon);

            if(inAnimator != null)
            {
                inAnimator.cancel();
                inAnimator = null;
            }

            if(outAnimator != null)
            {
                outAnimator.cancel();
                outAnimator = null;
            }               

            MainThread.cancelCallbacks(autoHideTask);
            // A cancelled scale animation can leave the icon partly shrunk.
            OmniBadgeButton.getIconView(badgeButton).setScaleX(1);
            OmniBadgeButton.getTextView(badgeButton).setText(null);
            OmniBadgeButton.updateTextView(badgeButton);
            this.text = null;
            showingText = false;
            textShown = false;
        }
        else
        {
            if(TextUtils.equals(this.text, text))
                return;

            this.text = text;
        
            if(showingText || textShown || inAnimator != null)
            {
                // showText does nothing while an icon phase runs, so text set during the first
                // shrink is picked up by BadgeTextShow instead.
                if(showingText)
                    showText();
            }
            else
            {
                originalIcon = OmniBadgeButton.getIconView(badgeButton).getDrawable();
                OmniBadgeButton.getIconView(badgeButton).setImageDrawable(ResourceUtils.getDrawable(badgeButton.getContext(), OmniBadgeButton.getIconResIds(badgeButton)[BadgeType.AdBlockingOn.ordinal()]));
                textIcon = ResourceUtils.getDrawable(badgeButton.getContext(), R.drawable.new_toolbar_newsfeed);

                // Keep the badge visible for at least 500 ms before flipping it
                long delay = Math.max(500L - (System.currentTimeMillis() - OmniBadgeButton.getLastShownTime(badgeButton)), 0);
                // Example: the badge was shown 200 ms ago, so the delay is 300 ms; shown 800 ms
                // ago, max(-300, 0) gives 0.
                animateScale(delay, 0f, new BadgeTextShow(this));
            }
        }
    }

    final void animateScale(long delay, float endScale, Runnable onEnd)
    {
        inAnimator = OmniBadgeButton.getIconView(badgeButton).animate().setInterpolator(Interpolators.STANDARD).scaleX(endScale).setStartDelay(delay).setDuration(200L).withEndAction(onEnd);
        inAnimator.start();
    }

    final void showText()
    {
        // Runs only with text fully shown and no icon or label animation active; BadgeTextOutEnd
        // calls it again if the text changed meanwhile.
        if(showingText && inAnimator == null)
        {
            if(outAnimator == null)
            {
                OmniBadgeButton.getTextView(badgeButton).setText(text);
                OmniBadgeButton.updateTextView(badgeButton);
                OmniBadgeButton.getTextView(badgeButton).setScaleX(0.5f);
                OmniBadgeButton.getTextView(badgeButton).setScaleY(0.5f);
                outAnimator = OmniBadgeButton.getTextView(badgeButton).animate().setInterpolator(Interpolators.STANDARD).scaleX(1).scaleY(1).setDuration(200L).withEndAction(onOutEnd);
                outAnimator.start();
                scheduleAutoHide();
            }
        }
    }
    
}
