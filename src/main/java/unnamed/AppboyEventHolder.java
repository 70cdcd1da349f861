/*
 * Pairs a broadcast receiver with a map of per-key counts; the public constructor's byte argument
 * is ignored and only selects the overload.
 */
package unnamed;

import com.opera.android.appboy.AppboyBroadcastReceiver;

import java.util.Map;

public class AppboyEventHolder {
    public final Map<String, Integer> counts;
    final AppboyBroadcastReceiver receiver;

    private AppboyEventHolder(AppboyBroadcastReceiver receiver, Map counts) {
        this.receiver = receiver;
        this.counts = counts;
    }

    public AppboyEventHolder(AppboyBroadcastReceiver receiver, Map counts, byte unused) {
        this(receiver, counts);
    }
}
