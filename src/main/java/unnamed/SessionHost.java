package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * The main activity's side of a media view: once a video that locked the screen orientation
 * closes, the activity goes back to the orientation its manifest entry gives (none).
 */
final class SessionHost {
    private final Activity activity;

    SessionHost(Activity activity) {
        this.activity = activity;
    }

    void restoreOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
