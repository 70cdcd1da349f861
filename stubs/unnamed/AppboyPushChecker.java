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

    /**
     * Whether the push stands for a response of the SDK's server: this stand-in has no server, so
     * none does.
     */
    public static boolean isFakeServerResponse(Bundle extras) {
        return false;
    }

    public static boolean isAppboyNotification(Intent intent) {
        Bundle extras = intent.getExtras();
        return extras != null && extras.containsKey("a");
    }
}
