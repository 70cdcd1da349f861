/*
 * Refreshes the notifier's notification on any message. The notifier is held weakly, so it can be
 * collected, after which messages do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {

    private final WeakReference<MediaNotifier> ownerRef;

    WeakHandler(final MediaNotifier notifier) {
        this.ownerRef = new WeakReference<>(notifier);
    }

    @Override
    public final void handleMessage(final Message message) {
        final MediaNotifier notifier = ownerRef.get();
        if (notifier != null) {
            notifier.updateNotification();
        }
    }
}
