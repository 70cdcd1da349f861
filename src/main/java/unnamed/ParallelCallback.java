/*
 * Gathers responses from all providers of one parallel showAd. The first ad wins: it is registered
 * with the owner's registry and passed to the listener. Later answers return false. If every
 * provider fails, the listener gets one failure joining all messages.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class ParallelCallback implements AdListener {
    final ParallelInstanceProvider owner;
    AdListener callback;
    private final int total;
    private int responded;
    private final List<String> messages;

    ParallelCallback(ParallelInstanceProvider provider, AdListener callback, int total) {
        this.owner = provider;
        this.callback = callback;
        this.total = total;
        this.messages = new ArrayList<>(this.total);
    }

    private boolean tryFinish(AdEvent adEvent) {
        responded++;
        // For example, with a total of 3, the first two failures return false and the third
        // delivers the joined failure. Anything arriving after the callback is cleared returns
        // false.
        if (this.callback == null || (adEvent == null && responded != total)) {
            return false;
        }
        AdListener listener = this.callback;
        this.callback = null;
        if (adEvent != null) {
            owner.listener.putAd(adEvent, owner);
            return listener.accepts(adEvent);
        } else {
            listener.onAdFailed(owner.formatMessage(TextUtils.join("\n", messages)));
            return false;
        }
    }

    @Override
    public final boolean accepts(AdEvent event) {
        return tryFinish(event);
    }

    @Override
    public final void onAdFailed(String message) {
        messages.add(message);
        tryFinish(null);
    }
}
