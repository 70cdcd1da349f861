/*
 * Tracks nested setting-change sessions with a counter shared by all instances, and records
 * whether any of seven display-related keys changed. When the last open session ends after such a
 * change, it shows a long toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public final class SettingsChangeTracker {
    private static int activeCount;

    private boolean changed;
    private final Set<String> trackedKeys = new HashSet<>();

    public SettingsChangeTracker() {
        this.trackedKeys.add("obml_text_size");
        this.trackedKeys.add("text_wrap");
        this.trackedKeys.add("obml_single_column_view");
        this.trackedKeys.add("image_mode");
        this.trackedKeys.add("image_mode_turbo");
        this.trackedKeys.add("video_compression");
        this.trackedKeys.add("obml_ad_blocking");
    }

    /**
     * Each beginChange should be matched by one endChange; for example, after two begins, the
     * first end leaves the count at 1 with no toast, and the second end brings it to 0 and shows
     * the toast if a tracked key changed.
     */
    public static void beginChange() {
        activeCount++;
    }

    public final void endChange(Context context) {
        activeCount--;
        if (this.changed && activeCount == 0) {
            // The value 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, 2131296965, 1).show();
        }
    }

    public final void onSettingChanged(SettingChangedEvent settingChangedEvent) {
        if (trackedKeys.contains(settingChangedEvent.key)) {
            changed = true;
        }
    }
}
