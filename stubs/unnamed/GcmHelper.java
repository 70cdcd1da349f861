package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library (GoogleCloudMessaging), which no registry serves: tells the
 * type of a message the messaging host delivered.
 */
public final class GcmHelper {
    static Context context;

    private GcmHelper() {
    }

    public static void init(Context context) {
        GcmHelper.context = context.getApplicationContext();
    }

    /** The message's "message_type", "gcm" for an ordinary message. */
    public static String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
