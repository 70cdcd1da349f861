package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Appboy SDK's entry point (com.appboy.Appboy; its servers cannot be had): one
 * instance per process that keeps the current user, whether a session is open, and the custom
 * events logged, on this device.
 */
public final class Appboy {
    private static Appboy instance;
    private AppboyUser user = new AppboyUser("");
    private Activity sessionActivity;
    final List<String> events = new ArrayList<>();

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public AppboyUser getCurrentUser() {
        return user;
    }

    /** Switches to the user with this id; the same id keeps the current user. */
    public AppboyUser changeUser(String userId) {
        if (userId != null && !userId.equals(user.getUserId())) {
            user = new AppboyUser(userId);
        }
        return user;
    }

    /** True when this opens a new session, none being open. */
    public boolean openSession(Activity activity) {
        boolean opened = sessionActivity == null;
        sessionActivity = activity;
        return opened;
    }

    public void closeSession(Activity activity) {
        if (sessionActivity == activity) {
            sessionActivity = null;
        }
    }

    public void logCustomEvent(String name, AttributeBag properties) {
        events.add(name);
    }
}
