package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;

/**
 * Launches activities and handles the results.
 */
public final class IntentLauncher {

    /** Offset of the next request code within the request code range. */
    private static int requestCounter = 0;

    /** The application context of the activity. */
    public final Context appContext;

    /** Result callbacks by request code. */
    public final SparseArray<IntentResultCallback> callbacks;

    /** Pending result codes by request code. */
    public final SparseIntArray pendingErrors = new SparseIntArray();

    /** The activity used for this launcher. */
    private final WeakReference<Activity> activityRef;

    /**
     * Holds the activity weakly so the launcher does not keep it alive. The application context is
     * taken up front and stays usable afterwards.
     */
    public IntentLauncher(Activity activity) {
        this.appContext = activity.getApplicationContext();
        this.callbacks = new SparseArray<IntentResultCallback>();
        this.activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Launches the intent for result.
     * Convenience method for {@link #startForResult(Intent, IntentResultCallback)}.
     * @return {@code true} if the intent was successfully launched
     */
    public boolean launch(Intent intent, IntentResultCallback callback) {
        return startForResult(intent, callback) >= 0;
    }

    /**
     * Starts intent for result request, and registers callback to get the result.
     * @return The request code used for this intent or -1 if the activity could not be found.
     */
    private int startForResult(Intent intent, IntentResultCallback callback) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return -1; // Cannot launch activities without a context
        }

        // Codes come from a static counter shared by all launchers.
        int requestCode = nextRequestCode();
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            return -1;
        }
        // The callback and pending entry are added only after a successful start, so a failed
        // launch leaves nothing behind.
        callbacks.put(requestCode, callback);
        pendingErrors.put(requestCode, -2);
        return requestCode;
    }

    /**
     * Restores the state of this launcher.
     */
    public void restoreErrors(Bundle savedInstanceState) {
        // Saved data holds alternating request code and value pairs. An odd length would overrun
        // the array.
        if (savedInstanceState == null) {
            return;
        }
        short[] pairs = savedInstanceState.getShortArray("intent_launcher_callback_errors");
        if (pairs == null || pairs.length <= 0) {
            return;
        }
        // Existing entries are replaced only when saved pairs exist.
        pendingErrors.clear();
        for (int pair = 0; pair < pairs.length; pair += 2) {
            pendingErrors.put(pairs[pair], pairs[pair + 1]);
        }
    }

    /**
     * Gives the next request code to use.
     */
    public static int nextRequestCode() {
        MainThread.prepare();
        // Cycles through 2000 to 2099, so the 101st call reuses 2000. These codes fit in the
        // shorts that restoreErrors reads.
        int requestCode = 2000 + requestCounter;
        requestCounter = (requestCounter + 1) % 100;
        return requestCode;
    }
}
