/*
 * Reads and sets screen brightness for one window and reports system brightness changes.
 * getScreenBrightness turns the system settings into a fraction from 0 to 1. It uses the stored
 * level in manual mode and the auto-brightness adjustment otherwise. setScreenBrightness overrides
 * only this window's brightness and leaves the system setting alone. setBrightnessListener keeps
 * the listener and registers or unregisters one shared observer for the brightness settings.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessController {
    private static final String TAG = BrightnessController.class.getSimpleName();

    private final Context context;
    final Window window;

    BrightnessListener listener;

    private final ContentObserver observer;

    public BrightnessController(Window window) {
        this.window = window;
        this.context = window.getContext();
        this.observer = new BrightnessObserver(new Handler(), this);
    }

    /**
     * Android reads screenBrightness from 0 to 1 as a window-only override, and a negative value
     * such as BRIGHTNESS_OVERRIDE_NONE as no override.
     */
    public final void setScreenBrightness(float percent) {
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.screenBrightness = percent;
        window.setAttributes(windowParams);
    }

    public final float getScreenBrightness() {
        float current = 0f;
        final ContentResolver resolver = context.getContentResolver();
        // Mode 0 is manual brightness, and a missing mode setting also counts as manual.
        if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == 0) {
            final int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 127);
            // The stored manual level runs from 0 to 255 and defaults to 127 if missing, so 255
            // gives 1.0 and 127 gives about 0.5.
            current = brightness / 255f;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                float adjustment = 0f;
                try {
                    adjustment = Settings.System.getFloat(resolver, "screen_auto_brightness_adj");
                } catch (Settings.SettingNotFoundException ignored) {
                }
                // An adjustment of -1 gives (-0.8 + 1) / 2 = 0.1, 0 gives 0.5 and 1 gives 0.9; a
                // missing setting leaves it at 0, so the result is 0.5.
                current = (adjustment * 0.8f + 1.0f) / 2.0f;
            } else {
                // Before Lollipop no adjustment is read, and auto mode reports the midpoint.
                current = 0.5f;
            }
        }
        return current;
    }

    public final void setBrightnessListener(BrightnessListener listener) {
        this.listener = listener;
        if (listener != null) {
            final ContentResolver resolver = context.getContentResolver();
            // The same observer watches the manual level and, from Lollipop on, the auto
            // adjustment; true also matches descendant URIs.
            resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, observer);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                resolver.registerContentObserver(Settings.System.getUriFor("screen_auto_brightness_adj"), true, observer);
            }
        } else {
            // One unregister call removes the observer from every URI it was registered for.
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }
}
