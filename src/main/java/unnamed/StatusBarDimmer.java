/*
 * Keeps process-wide static state for the status bar colour and recomputes the colour on request.
 * Callers and event handlers set the flags, alpha and dim amount. updateStatusBarColor then picks
 * a base colour by a fixed priority, blends it with black weighted by alpha, and applies the
 * result to the stored window at once or through a ValueAnimator. setWindow must run before any
 * update, since the window is read with no null check. Applying the colour needs API 21 or later.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;

import com.opera.android.Dimmer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Computes and applies the status bar colour of the current window.
 */
public final class StatusBarDimmer
{

    static Window statusBarWindow;

    /**
     * Weight for blending the chosen colour with black. setAlpha stores it without a refresh, so
     * it takes effect on the next update.
     */
    private static float alpha = 0.0F;

    /**
     * Blend weight in the dimming case; a value of exactly 1.0 picks a fixed colour resource when
     * no earlier case applies.
     */
    private static float dimAmount;

    static boolean nightModeEnabled;

    static boolean dimmingActive;

    static boolean darkModeActive;

    /**
     * Holds the payload that DimmerEventListener claimed; any non-null reference forces a black
     * bar.
     */
    static WeakReference<Object> dimmerRef;

    /**
     * ScaleHolders of attached dimmers; getDimmers returns this live list, not a copy.
     */
    private static List<ScaleHolder> dimmers = new LinkedList<>();

    private static ValueAnimator animator;

    public static void reset()
    {
        // reset cancels any animation and drops the window and all registered holders.
        cancelAnimator();
        statusBarWindow = null;
        dimmers.clear();
    }

    /**
     * Returns its argument for inline use and does not refresh the bar.
     */
    public static float setAlpha(float alpha)
    {
        StatusBarDimmer.alpha = alpha;
        return alpha;
    }

    public static void setDimAmount(float dimAmount)
    {
        // An equal value returns early, which avoids a redundant update.
        if ((isSupported()) && (dimAmount != StatusBarDimmer.dimAmount))
        {
            StatusBarDimmer.dimAmount = dimAmount;
            updateStatusBarColor(0);
        }
    }

    public static void refreshStatusBar()
    {
        if (isSupported())
            updateStatusBarColor(0);
    }

    /**
     * Unlike refreshStatusBar there is no API check here; the colour is still computed, and only
     * the apply step is gated.
     */
    public static void updateStatusBar(int duration)
    {
        updateStatusBarColor(duration);
    }

    public static void setWindow(Window window)
    {
        statusBarWindow = window;
    }

    public static void registerListener()
    {
        // Below API 21 no listener is registered, so the events never reach this class.
        if (isSupported())
            EventBus.registerForChannel(new DimmerEventListener((byte) 0), BusChannel.Main);
    }

    public static void attachDimmer(Dimmer dimmer)
    {
        if (isSupported())
        {
            // Each dimmer gets a new holder, stored on the dimmer so that detachDimmer can find it
            // and remove it.
            ScaleHolder scaleHolder = dimmer.scaleHolder = new ScaleHolder();
            dimmers.add(scaleHolder);
        }
    }

    public static void detachDimmer(Dimmer dimmer)
    {
        if (isSupported())
        {
            ScaleHolder scaleHolder = dimmer.scaleHolder;
            dimmer.scaleHolder = null;
            dimmers.remove(scaleHolder);
        }
    }

    private static void updateStatusBarColor(int duration)
    {
        int targetColor;
        Context context = statusBarWindow.getContext();
        // Priority: tablet layout, a claimed payload or a forced black bar first, then night mode,
        // dark mode, dimming, a dim amount of exactly 1, and last the theme colour. Only the first
        // match applies, so dimming is ignored while night mode is on. -16777216 is opaque black,
        // 0xFF000000. An alpha of 31 is about 12% black over the theme colour, and 63 is about
        // 25%.
        if ((AppEnvironment.getInstance().useTabletLayout()) || (dimmerRef != null) || (ViewStyler.forcesBlackBar()))
            targetColor = -16777216;
        else if (nightModeEnabled)
            targetColor = -16777216;
        else if (darkModeActive)
            targetColor = AppUtils.overlayColor(ViewStyler.getThemeColor(), Color.argb(31, 0, 0, 0));
        else if (dimmingActive)
            targetColor = AppUtils.blendColors(AppUtils.overlayColor(ViewStyler.getDimThemeColor(), Color.argb(63, 0, 0, 0)), ContextCompat.getColor(context, 2131689650), dimAmount);
        else if (dimAmount == 1.0F)
            targetColor = ContextCompat.getColor(context, 2131689649);
        else
            targetColor = AppUtils.overlayColor(ViewStyler.getThemeColor(), Color.argb(31, 0, 0, 0));

        // Alpha is applied after every case, the black ones included.
        final int statusBarColor = AppUtils.blendColors(targetColor, -16777216, StatusBarDimmer.alpha);
        if (isSupported())
        {
            // A running animation is cancelled first, so a new transition starts from the colour
            // the bar shows now instead of racing the old animation.
            cancelAnimator();
            final int currentStatusBarColor = statusBarWindow.getStatusBarColor();
            // If the bar already shows this colour, nothing is applied and no animator is created.
            if (currentStatusBarColor != statusBarColor)
                if (duration == 0)
                {
                    applyStatusBarColor(statusBarColor);
                } else {

                    // The animator runs from 0 to 1, and each frame blends from the colour
                    // captured at the start toward the target.
                    animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animator)
                        {
                            float floatValue = (Float) animator.getAnimatedValue();
                            StatusBarDimmer.applyStatusBarColor(AppUtils.blendColors(currentStatusBarColor, statusBarColor, floatValue));
                        }
                    });

                    animator.setDuration(duration);
                    animator.start();
                }
        }
    }

    static void applyStatusBarColor(int statuBarColor)
    {
        Window window = statusBarWindow;
        // 0x80000000, the same value as 1 << 31, is
        // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; the window needs it for
        // setStatusBarColor to show.
        if ((window.getAttributes().flags & 0x80000000) == 0)
            window.addFlags(1 << 31);
        window.setStatusBarColor(statuBarColor);
    }

    public static List<ScaleHolder> getDimmers()
    {
        return dimmers;
    }

    private static void cancelAnimator()
    {
        if (animator != null)
        {
            animator.cancel();
            // Clearing the field makes later calls skip the cancel until a new animator exists.
            animator = null;
        }
    }

    private static boolean isSupported()
    {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }
}
