/*
 * Loads a notification icon bitmap while the caller waits. load posts an ImageQueue request to the
 * main thread with a new loader as the callback. It then blocks the calling thread on a
 * ConditionVariable until onBitmapReady opens it or the timeout ends. The timeout is the larger of
 * the caller's value and a network-based minimum from getTimeoutMillis. Load errors are sent as an
 * event with the icon URI and the error.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ConditionVariable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NotificationIconLoader extends BitmapCallback
{
    private static final String TAG = NotificationIconLoader.class.getSimpleName();

    static final long MIN_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);
    public static final long MAX_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);

    private final ConditionVariable loaded = new ConditionVariable();
    private final long timeoutMillis;
    private final Uri uri;

    Bitmap bitmap;

    private NotificationIconLoader(long timeoutMillis, Uri uri)
    {
        // For example, a caller asking for 5 000 ms on a SLOW link waits up to max(5000, 60000) =
        // 60 000 ms. On a FAST link the same caller waits 15 000 ms.
        this.timeoutMillis = Math.max(timeoutMillis, getTimeoutMillis());
        this.uri = uri;
    }

    public static Bitmap load(final Context context, final Uri uri, final int width,
                              final int height, final long timeoutMillis)
    {
        // A null URI returns null at once, and nothing is queued.
        if (uri == null)
        {
            return null;
        }

        final NotificationIconLoader loader = new NotificationIconLoader(timeoutMillis, uri);
        final String url = uri.toString();

        MainThread.release();
        MainThread.post(new Runnable()
        {
            @Override
            public final void run()
            {
                ImageQueue.load(context, url, width, height, 3072, 10, loader);
            }
        });
        // Wait for the image to arrive, but no longer than the timeout
        loader.loaded.block(loader.timeoutMillis);
        // This class sets bitmap only in onBitmapReady, so if the wait ran out first the result is
        // null.
        return loader.bitmap;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, boolean fromCache)
    {
        this.bitmap = bitmap;
        // Opening the condition wakes the load call waiting in block.
        loaded.open();
    }

    @Override
    public final void onLoadError(LoadError error, int responseCode)
    {
        String errorString = error.toString() +
                (error == LoadError.RESPONSE_ERROR ? ":" + responseCode : "");

        PushDataEvent.sendEvent("Notification icon failed",
                String.format(Locale.US, "ICON_URL: %s [%s]", uri, errorString),
                5);

        super.onLoadError(error, responseCode);
    }

    public static long getTimeoutMillis()
    {
        NetworkSnapshot featureSet = AppServices.getNetworkSnapshot();
        if (!featureSet.isAvailable())
        {
            // With no network, the shortest wait of 15 s is used.
            return MIN_TIMEOUT_MILLIS;
        }

        // Wi-Fi is FAST, Ethernet UNKNOWN; mobile links by subtype.
        switch (featureSet.getSpeedClass())
        {
            case SpeedClass.FAST:
                return MIN_TIMEOUT_MILLIS;

            case SpeedClass.MEDIUM:
                return TimeUnit.SECONDS.toMillis(30);

            case SpeedClass.SLOW:
                return TimeUnit.SECONDS.toMillis(60);

            default:
                return MIN_TIMEOUT_MILLIS;
        }
    }
}
