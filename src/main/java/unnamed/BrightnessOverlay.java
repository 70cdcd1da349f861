/*
 * Holds the brightness level and sunset flag that DimView paints from, and builds the window
 * layout params for the full-screen overlay. refresh does anything only after NightModeManager has
 * set both windowManager and view. isShowing just tests whether a view is held.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public final class BrightnessOverlay {
    WindowManager windowManager;
    DimView view;
    float brightness = 0.75f;
    boolean sunsetMode = false;

    /**
     * Linear despite the name: 0.05 + 0.08x, so 0 gives 0.05 and 0.5 gives 0.09.
     */
    private static float gammaCurve(float x) {
        return 0.05f + 2 * x * 0.040000003f;
    }

    public final boolean isShowing() {
        return view != null;
    }

    /**
     * Redraws the tint and reapplies the params, so a new level reaches both the paint and
     * screenBrightness.
     */
    final void refresh() {
        if (view != null) {
            view.invalidate();
            windowManager.updateViewLayout(view, buildLayoutParams());
        }
    }

    final WindowManager.LayoutParams buildLayoutParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE /* do not steal focus */
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.format = PixelFormat.TRANSLUCENT;
        // Below 0.5 this uses the gentle ramp. From 0.5 upward it climbs linearly from 0.09 to 1.0
        // at brightness 1; for example, 0.75 gives 0.09 + 0.25 * 2 * 0.91 = 0.545.
        lp.screenBrightness = this.brightness < 0.5f ? gammaCurve(this.brightness) :
            gammaCurve(0.5f) + (this.brightness - 0.5f) * 2 * (1 - gammaCurve(0.5f));
        return lp;
    }
}
