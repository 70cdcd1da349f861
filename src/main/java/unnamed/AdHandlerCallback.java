/*
 * Handler callback for AdFeedAdapter: message 1 reruns loadAds and is reported as handled; any
 * other code returns false, so the Handler falls through to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class AdHandlerCallback implements Handler.Callback {
    final AdFeedAdapter owner;

    AdHandlerCallback(AdFeedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.loadAds();
            return true;
        default:
            return false;
        }
    }
}
