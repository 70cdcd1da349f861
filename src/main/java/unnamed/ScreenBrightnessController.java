/*
 * Reads the system screen brightness as a fraction, overrides brightness for one window, and tells
 * a listener when the system values change. setListener registers a BrightnessObserver on the
 * brightness settings while a listener is set. The observer calls getBrightness and forwards the
 * result.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightnessController {

    private final static String TAG = ScreenBrightnessController.class.getSimpleName();
    private final Context context;
    private final ContentObserver observer;

    final Window window;
    BrightnessListener listener;

    public ScreenBrightnessController(Window window) {
        this.window = window;
        this.context = window.getContext();
        // The Handler is bound to the constructing thread's looper, so change callbacks arrive on
        // that thread.
        this.observer = new BrightnessObserver(new Handler(), this);
    }

    /**
     * Manual mode (mode 0) divides the 0 to 255 setting by 255, so 255 gives 1.0 and the default
     * 127 gives about 0.498. In automatic mode on API 21 and later, the adjustment maps as (1 +
     * adj * 0.8) / 2: an adjustment of 0, or a missing setting, gives 0.5, and 1 gives 0.9. Older
     * releases return 0.5.
     */
    public final float getBrightness() {
        float brightness;
        if (Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == 0) {
            brightness = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    127) / 255.0f;
        } else if (Build.VERSION.SDK_INT >= 21) {
            float autoAdjust = 0;
            try {
                autoAdjust = Settings.System.getFloat(context.getContentResolver(),
                        "screen_auto_brightness_adj");
            } catch (Settings.SettingNotFoundException e) {
            }
            brightness = (1 + autoAdjust * 0.8f) / 2;
        } else {
            brightness = 0.5f;
        }
        return brightness;
    }

    /**
     * Changes only this window's attribute; the system setting is left alone.
     */
    public final void setBrightness(float brightness) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }

    /**
     * A non-null listener registers the observer for the brightness setting and, on API 21 and
     * later, also for the auto adjustment; a null listener unregisters it.
     */
    public final void setListener(BrightnessListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.context.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, this.observer);
            if (Build.VERSION.SDK_INT >= 21) {
                this.context.getContentResolver().registerContentObserver(
                        Settings.System.getUriFor("screen_auto_brightness_adj"), true, this.observer);
            }
        } else {
            this.context.getContentResolver().unregisterContentObserver(this.observer);
        }
    }

}
