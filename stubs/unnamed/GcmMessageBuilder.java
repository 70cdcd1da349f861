package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GCM client library's upstream message builder, which no registry serves: the
 * recipient ("sender id@gcm.googleapis.com"), the message's own fields (bundle: its
 * "google.message_id") and its data.
 */
public final class GcmMessageBuilder {
    private final String to;
    public final Bundle bundle = new Bundle();
    public final Map<String, String> data = new HashMap<>();

    public GcmMessageBuilder(String to) {
        this.to = to;
    }

    /** The message as the messaging host takes it: its fields, "google.to" and the data. */
    public Bundle build() {
        Bundle message = new Bundle(bundle);
        message.putString("google.to", to);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            message.putString(entry.getKey(), entry.getValue());
        }
        return message;
    }
}
