/*
 * Pairs a BroadcastReceiver with its IntentFilter and a registered flag that callers set to track
 * whether the pair is registered. toString prints both the receiver and the filter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

final class ReceiverRegistration {
    boolean registered;
    final IntentFilter filter;
    final BroadcastReceiver receiver;

    ReceiverRegistration(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{").append(this.receiver).append(" filter=").append(this.filter).append(
                "}");
        return sb.toString();
    }
}
