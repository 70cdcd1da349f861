/*
 * Maps the night mode seek bar to a stored brightness level between 0.1 and 0.5 and back. Each
 * move saves the level and posts a settings event only when the value really changed.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.opera.android.settings.SettingsManager;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    BrightnessSeekListener() {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsManager settings = AppSettingsHolder.getSettingsManager();
        // Progress 50 of max 100 gives 0.1 + 0.5 * 0.4 = 0.3, and the two ends give 0.1 and 0.5.
        float level = 0.1f + ((float) progress / seekBar.getMax()) * 0.4f;
        float previousLevel = settings.getFloat("night_mode_brightness");
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putFloat("night_mode_brightness", level);
        editor.apply();
        // Compares with the value read before the write, so an unchanged level posts no event.
        if (level != previousLevel) {
            EventBus.post(new SettingChangedEvent("night_mode_brightness", Float.toString(level)));
        }
    }
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    static int progressFor(SeekBar seekBar, float level) {
        // Inverse of onProgressChanged: level 0.3 with max 100 gives round(0.2 / 0.4 * 100) = 50.
        // A level outside 0.1..0.5 gives progress outside 0..max.
        return Math.round((level - 0.1f) / 0.4f * seekBar.getMax());
    }
}
