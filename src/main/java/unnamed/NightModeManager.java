/*
 * Owns the night mode BrightnessOverlay for one activity. apply syncs brightness and the sunset
 * flag from settings, then adds or removes the overlay window. ScreenStateReceiver keeps
 * screenOffTime, and isScreenOffTooLong compares it against a ten-minute cutoff. resetNightMode
 * switches night mode off and sets "night_mode_ask_on_resume". showEnablePrompt offers a notice
 * bar that turns night mode back on. The enabled field is read by AutoDimRunnable.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.opera.android.settings.SettingsManager;

/**
 * Shows and removes the BrightnessOverlay according to the night mode settings.
 */
public final class NightModeManager {
    public final Activity activity;
    public boolean enabled;
    public long screenOffTime;
    public final BrightnessOverlay overlay = new BrightnessOverlay();
    public final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    public NightModeManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the activity's decor view window is GONE. In that case AutoDimRunnable removes the
     * overlay and ScreenStateReceiver ignores broadcasts.
     */
    static boolean isWindowGone(NightModeManager manager) {
        return manager.activity.getWindow().getDecorView().getWindowVisibility() == View.GONE;
    }

    /**
     * Applies the current settings to the overlay, or removes the overlay when
     * night mode is off. Turns night mode off if the overlay could not be shown.
     */
    public final void apply() {
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        if (settings.getBoolean("night_mode")) {
            SettingsManager settings2 = AppSettingsHolder.getSettingsManager();
            float brightness = settings2.getFloat("night_mode_brightness");
            // Each property is compared first, so refresh, which redraws and relays out the
            // window, runs only on a real change. It does nothing while no view is held.
            if (overlay.brightness != brightness) {
                overlay.brightness = brightness;
                overlay.refresh();
            }
            boolean sunsetMode = settings2.getBoolean("night_mode_sunset");
            if (overlay.sunsetMode != sunsetMode) {
                overlay.sunsetMode = sunsetMode;
                overlay.refresh();
            }
            Context context = activity.getApplicationContext();
            // The view is added only once. Any exception from getting the service or adding the
            // view leaves both fields null, so the overlay counts as not showing.
            if (overlay.view == null) {
                try {
                    overlay.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    overlay.view = new DimView(overlay, context);
                    overlay.windowManager.addView(overlay.view, overlay.buildLayoutParams());
                } catch (Exception e) {
                    overlay.windowManager = null;
                    overlay.view = null;
                }
            }

            if (!overlay.isShowing()) {
                // Keeps the stored setting in line with what is on screen. NightModeDialog relies
                // on this read-back to restart through the permission check.
                settings.setBoolean("night_mode", false);
            }
        } else {
            removeOverlay();
        }
    }

    public final void removeOverlay() {
        if (overlay.view != null) {
            // apply sets and clears windowManager and view together, so windowManager is non-null
            // whenever a view is held here.
            overlay.windowManager.removeView(overlay.view);
            overlay.view = null;
        }
    }

    /**
     * The screen off interval after which night mode is reset.
     */
    private static final long CUTOFF = 10 * 60 * 1000L;

    public final boolean isScreenOffTooLong() {
        // Zero means the screen is on or no off time was recorded. If the screen went off at time
        // T, this is true only after T + 600000 ms.
        return screenOffTime != 0 && System.currentTimeMillis() > screenOffTime + CUTOFF;
    }

    public static void resetNightMode() {
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        // Acts only when night mode is on, so the ask-on-resume flag is raised only when something
        // was actually switched off.
        if (settings.getBoolean("night_mode")) {
            settings.setBoolean("night_mode", false);
            settings.setBoolean("night_mode_ask_on_resume", true);
        }
    }

    /**
     * The notice bar's action turns night mode on and applies it at once; cancelling does nothing.
     */
    public final void showEnablePrompt() {
        final SettingsManager settings = AppSettingsHolder.getSettingsManager();
        NoticeBar.make(activity, R.string.night_mode_ask_on_resume_title)
            .setAction(R.string.night_mode_ask_on_resume_message, 0, new DialogAction() {
                @Override
                public final void onCancel() {}
                @Override
                public final boolean onConfirm() {
                    settings.setBoolean("night_mode", true);
                    apply();
                    return true;
                }
            }).show(false);
    }
}
