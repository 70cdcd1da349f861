/*
 * Gives lazy, shared access to the settings manager and to a NewsSourceTracker, and checks whether
 * the URL field has input focus.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.opera.android.settings.SettingsManager;

public class AppSettingsHolder extends AppServices {
    private static SettingsManager settingsManager;
    private static NewsSourceTracker featureHolder;

    public static SettingsManager getSettingsManager() {
        // Locking on appCache means concurrent callers create only one AppSettingsManager.
        synchronized(appCache)
        {
            if (settingsManager == null) {
                settingsManager = new AppSettingsManager();
            }
        }

        return settingsManager;
    }

    public static NewsSourceTracker getFeatureManager() {
        // Called before the lazy creation, which itself takes no lock.
        MainThread.prepare();
        if (featureHolder == null) {
            NewsSourceTracker tracker = featureHolder = new NewsSourceTracker();
            // The tracker is registered as an observer exactly once, when it is first created, so
            // its feedCallback receives updates from the news config service.
            getNewsConfigService().addObserver(tracker.feedCallback);
        }

        return featureHolder;
    }

    public static boolean isEditTextFocused(Window window) {
        EditText editText;
        View view = window.getCurrentFocus();
        // A focused view with the url_field id is cast to EditText, so a view with that id of any
        // other type would throw ClassCastException; no focus at all gives false.
        if (view != null && view.getId() == R.id.url_field) {
            editText = (EditText)view;
        } else {
            editText = null;
        }

        return editText != null;
    }
}
