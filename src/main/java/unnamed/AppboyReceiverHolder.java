/*
 * Pairs a broadcast receiver with a map from string keys to integers. The public constructor
 * ignores its byte argument and passes the other two to the private constructor.
 */
package unnamed;

import com.opera.android.appboy.AppboyBroadcastReceiver;

import java.util.Map;

public class AppboyReceiverHolder {
    final AppboyBroadcastReceiver receiver;
    public final Map<String, Integer> attributes;

    public AppboyReceiverHolder(AppboyBroadcastReceiver receiver, Map attributes, byte marker) {
        this(receiver, attributes);
    }

    private AppboyReceiverHolder(AppboyBroadcastReceiver receiver, Map attributes) {
        this.receiver = receiver;
        this.attributes = attributes;
    }
}
