package com.opera.android.news.push;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.os.Build;
import android.os.IBinder;

import org.chromium.base.ThreadUtils;

import unnamed.StringUtils;
import unnamed.ServiceLocator;
import unnamed.NewsPushController;
import unnamed.NotificationChannels;
import unnamed.MainThread;

/**
 * Foreground service that shows the news bar notification. On Android O and later it is started
 * with startForegroundService(), so it calls {@link Service#startForeground(int, Notification)}
 * as soon as it is created.
 */
public final class NewsBarService extends Service {

    /**
     * Fixed id, so every startForeground call replaces the same news bar notification.
     */
    private static final int NOTIFICATION_ID = 1337;

    private static final String ACTION_UPDATE_NOTIFICATION =
            "com.opera.android.news.push.newsbar.ACTION_UPDATE_NOTIFICATION";
    private static final String ACTION_HIDE_NOTIFICATION =
            "com.opera.android.news.push.newsbar.ACTION_HIDE_NOTIFICATION";

    private static final String EXTRA_SEQ_NUMBER = "extra_seq_number";

    /**
     * Static state is shared between the static entry points and the running service instance, so
     * it survives the service being destroyed and recreated.
     */
    private static boolean serviceCreated;
    private static boolean foregroundShown;
    private static Notification pendingNotification;

    // Sequence numbers let onStartCommand tell whether the pending notification belongs to the
    // intent it is handling.

    private static int seqCounter;
    private static int currentSeqNumber;

    private static final String TAG = NewsBarService.class.getSimpleName();
    /**
     * The notification is passed through a static field, not the intent. The sequence number tags
     * the intent so onStartCommand takes the notification only for the latest request. Example:
     * after three calls, currentSeqNumber is 2 and seqCounter is 3.
     */
    private static void startAction(String action, Notification notification) {
        MainThread.prepare();
        
        pendingNotification = notification;
        currentSeqNumber = seqCounter++;

        Context context = ServiceLocator.getAppContext();
        Intent intent = new Intent(context, NewsBarService.class).setAction(action)
                                                                 .putExtra(EXTRA_SEQ_NUMBER,
                                                                           currentSeqNumber);

        // On O and later the started service must call startForeground soon after starting, which
        // onCreate does unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Shows or updates the news bar notification if the news bar is supported and enabled.
     *
     * @param notification the notification passed to {@linkplain
     *                     Service#startForeground(int, Notification)}.
     */
    public static void updateNotification(Notification notification) {
        ThreadUtils.a(() -> {
            MainThread.prepare();

            if (StringUtils.isSupported() && NewsPushController.getInstance().isEnabled()) {
                startAction(ACTION_UPDATE_NOTIFICATION, notification);
            }
        });
    }

    /**
     * Hides the notification if the service may be running or a notification is pending.
     */
    public static void hideNotification() {
        ThreadUtils.a(() -> {
            // Skips starting the service just to hide when nothing was shown, created or pending.
            if (serviceCreated || foregroundShown || pendingNotification != null) {
                startAction(ACTION_HIDE_NOTIFICATION, null);
            }
        });
    }

    private void showForeground(Notification notification) {
        foregroundShown = true;
        startForeground(NOTIFICATION_ID, notification);
    }

    private void hideForeground() {
        foregroundShown = false;
        stopForeground(true);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        serviceCreated = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service was started with startForegroundService, so startForeground is always
            // called here.
            Notification notification = pendingNotification;

            if (notification != null) {
                showForeground(notification);
            } else {
                showEmptyForeground();
            }
        }
    }

    private void showEmptyForeground() {
        // Nothing to show: post an empty notification and remove it right away.
        Notification empty =
                new NotificationCompat.Builder(this, NotificationChannels.NEWS.channelId).setSmallIcon(
                        R.drawable.ic_statusbar_favorites)
                                                                 .setContentTitle("")
                                                                 .setContentText("")
                                                                 .build();

        // The foreground call is needed even with nothing to show; hiding it at once keeps
        // the empty notification off screen.
        showForeground(empty);
        hideForeground();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        final int START_RESULT = START_NOT_STICKY;

        if (intent == null) {
            // The system restarted the service without an intent.
            hideForeground();
            return START_RESULT;
        }

        // A missing extra gives -1, which is below every assigned number, so the pending
        // notification is neither taken nor dropped.
        int seqNumber = intent.getIntExtra(EXTRA_SEQ_NUMBER, -1);
        if (seqNumber > currentSeqNumber) {
            // The pending notification is older than this intent.
            pendingNotification = null;
        }

        Notification notification = null;
        // An older intent (lower number) leaves the pending notification for the newer intent that
        // follows it.
        if (seqNumber == currentSeqNumber) {
            // The pending notification belongs to this intent, so take it.
            notification = pendingNotification;
            pendingNotification = null;
        }

        switch (StringUtils.normalize(intent.getAction())) {
            case ACTION_HIDE_NOTIFICATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showEmptyForeground();
                }
                hideForeground();
                // NOT_STICKY here, so the system does not restart a stopped service. Update
                // returns START_STICKY, and a restart arrives with a null intent, which is handled
                // above by hiding.
                stopSelf();
                return START_RESULT;
            case ACTION_UPDATE_NOTIFICATION:
                if (notification != null) {
                    showForeground(notification);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !foregroundShown) {
                    showEmptyForeground();
                }
                return START_STICKY;
            default:
                return START_STICKY;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        serviceCreated = false;
        // Clears foregroundShown so a later hideNotification does not start the service again only
        // to hide.
        hideForeground();
        super.onDestroy();
    }
}
