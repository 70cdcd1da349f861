/*
 * Receives the result of one image load and lets another thread wait for it. The constructor picks
 * a timeout that is at least as long as a suggestion based on the current network type.
 * onBitmapReady stores the bitmap and opens the `ready` condition. The waiting thread blocks on
 * `ready` for `timeoutMs` and then reads `bitmap`. onLoadError reports the failing icon URL as a
 * push data event before passing the error to the superclass.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ConditionVariable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

final class IconLoadCallback extends BitmapCallback {
    final NewsPushNotification owner;
    final long timeoutMs;
    final ConditionVariable ready = new ConditionVariable();
    Bitmap bitmap;
    private final Uri iconUri;

    IconLoadCallback(NewsPushNotification owner, long timeoutMs, Uri iconUri) {
        this.owner = owner;
        final NetworkSnapshot status = AppContext.getInstance().getNetworkSnapshot();
        final long timeoutSuggestionsMs;
        // With no usable connection, the 15 s default applies, as it does for metered, ethernet,
        // 4G and unknown categories.
        if (!status.isUsableConnected()) {
            timeoutSuggestionsMs = NewsPushNotification.defaultIconTimeoutMs;
        } else {
            switch (status.getCategory()) {
                case ResizeMode.METERED:
                case ResizeMode.ETHERNET:
                case ResizeMode.MOBILE_4G:
                    timeoutSuggestionsMs = NewsPushNotification.defaultIconTimeoutMs;
                    break;
                case ResizeMode.MOBILE_3G:
                    timeoutSuggestionsMs = TimeUnit.SECONDS.toMillis(30);
                    break;
                case ResizeMode.MOBILE_2G:
                    timeoutSuggestionsMs = TimeUnit.SECONDS.toMillis(60);
                    break;
                default:
                    timeoutSuggestionsMs = NewsPushNotification.defaultIconTimeoutMs;
            }
        }
        // The caller's timeout can only be raised, never lowered. For example, a caller asking for
        // 30000 ms gets max(30000, 60000) = 60000 on 2G, but keeps 30000 on 4G, where the
        // suggestion is 15000.
        this.timeoutMs = Math.max(timeoutMs, timeoutSuggestionsMs);
        this.iconUri = iconUri;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, boolean immediate) {
        this.bitmap = bitmap;
        ready.open();
    }

    @Override
    public final void onLoadError(LoadError err, int responseCode) {
        // Only RESPONSE_ERROR gets ":" plus the HTTP response code appended. Other errors are
        // reported by their string form alone.
        final String data = err.toString() +
                ((err == LoadError.RESPONSE_ERROR) ? ":" + responseCode : "");
        PushDataEvent.sendEvent("Notification icon failed",
                String.format(Locale.US, "ICON_URL: %s [%s]", iconUri, data),
                5);

        super.onLoadError(err, responseCode);
    }
}
