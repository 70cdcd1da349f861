package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Appboy SDK's push checks: an Appboy push carries "_ab" = "true"; it is a
 * notification when it has an alert text ("a"), else a silent data push.
 */
public final class AppboyPushChecker {
    private AppboyPushChecker() {
    }

    public static boolean isAppboyPush(Intent intent) {
        Bundle extras = intent.getExtras();
        return extras != null && "true".equals(extras.getString("_ab"));
    }

    public static boolean isAppboyNotification(Intent intent) {
        Bundle extras = intent.getExtras();
        return extras != null && extras.containsKey("a");
    }
}
