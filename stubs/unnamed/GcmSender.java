package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GCM client library's upstream sender (no registry serves it; there is no
 * messaging host here): the messages sent wait in the outbox, oldest first, for the host.
 */
public final class GcmSender {
    static final List<Bundle> outbox = new ArrayList<>();
    private static boolean started;

    private GcmSender() {
    }

    /** Starts the sender; messages sent before it is started are refused. */
    public static synchronized void init() {
        started = true;
    }

    /** Queues the message for the host; false when the sender was not started. */
    public static synchronized boolean send(Bundle message) {
        return started && outbox.add(message);
    }
}
