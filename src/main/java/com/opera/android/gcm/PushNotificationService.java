/*
 * Processes push work off the main thread as a JobIntentService, dispatching on four intent
 * actions: new pushes, removal, refresh, and replay of pending or active notifications. Each
 * payload becomes a PushNotificationBase through PushNotificationFactory. tryShow displays it at
 * once or, when the lock screen forbids it, appends it to the pending list in
 * NotificationQueueStore. processPendingNotifications replays that list later, and on Oreo devices
 * for apps targeting Oreo a job and receiver stay scheduled while anything waits. Stats go through
 * EventBus to the main thread when reportStats is set.
 */
package com.opera.android.gcm;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.service.notification.StatusBarNotification;

import java.util.Collections;
import java.util.List;

import unnamed.AppServices;
import unnamed.Bound;
import unnamed.EventBus;
import unnamed.ExceptionReport;
import unnamed.IntentUtils;
import unnamed.NewsSource;
import unnamed.NotificationCanceller;
import unnamed.PushNotificationKind;
import unnamed.NotificationQueueStore;
import unnamed.PendingNotificationJob;
import unnamed.PrefsKey;
import unnamed.Token;
import unnamed.PushDataEvent;
import unnamed.PushNotificationBase;
import unnamed.PushNotificationFactory;
import unnamed.PushOrigin;
import unnamed.PushSource;
import unnamed.RequestConfigBuilder;
import unnamed.ShowState;
import unnamed.UnsentTrackingStore;
import unnamed.ViewEventType;
import unnamed.ViewSpec;

public class PushNotificationService extends JobIntentService
{

    /**
     * Shared by all instances; holds the time the last push was received.
     */
    private static final SharedPreferences pushPrefs =
            AppServices.getSharedPreferences( PrefsKey.PUSH_NOTIFICATIONS );
    /**
     * Created only below Marshmallow. While it is null, removal requests are ignored, no removal
     * tap intent is set and no active list is kept.
     */
    private NotificationCanceller notificationGrouper;
    private PushNotificationFactory payloadParser;
    private NotificationQueueStore notificationStore;

    /**
     * Leaves every component null until onCreate, so onHandleWork and postNotification return
     * early before then.
     */
    public PushNotificationService()
    {
    }

    /**
     * Lets callers outside the service lifecycle use postNotification with the same components.
     */
    public PushNotificationService( Context context )
    {
        initComponents( context );
    }

    private void initComponents( Context context )
    {
        payloadParser = new PushNotificationFactory( context );
        // The store receives the parser, so the parser has to be built first.
        notificationStore = new NotificationQueueStore( context, payloadParser );

        if ( NotificationCanceller.isBelowMarshmallow() ) {
            notificationGrouper = new NotificationCanceller( notificationStore );
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        initComponents( this );
        UnsentTrackingStore.start();
    }

    @Override
    protected final void onHandleWork( Intent intent )
    {
        if ( payloadParser == null || notificationStore == null ) {
            return;
        }

        String intentAction = IntentUtils.getAction( intent );

        // Intents without an action are ignored.
        if ( intentAction == null ) {
            return;
        }

        Bundle intentExtras = intent.getExtras();
        switch ( intentAction ) {
        case "com.opera.android.gcm.NEW_PUSH_NOTIFICATION":
            try {
                // The factory signals a malformed payload with IllegalArgumentException.
                PushNotificationBase notification =
                        payloadParser.createNotification( this, intentExtras, true );
                postNotification( this, notification );
            } catch ( IllegalArgumentException e ) {
                String reason = e.toString();
                String data = "com.opera.android.gcm.NEW_PUSH_NOTIFICATION"
                              + ";" + intentExtras.toString();

                // The failure reason and the full extras are reported together.
                PushDataEvent.sendEvent( "Push data invalid: " + reason, data );

                // report_stats defaults to true when absent; origin and news_backend default to
                // -1.
                if ( intentExtras.getBoolean( "report_stats", true ) ) {
                    PushOrigin pushOrigin =
                            PushOrigin.fromCode( intentExtras.getInt( "origin", -1 ) );
                    NewsSource source =
                            NewsSource.fromValue( intentExtras.getInt( "news_backend", -1 ) );

                    PushSource pushSource;
                    // Origin NEWSFEED wins, then any known news backend, then the APPBOY or
                    // FIREBASE origins, so a FIREBASE-origin payload with backend Discover counts
                    // as DISCOVER.
                    if ( pushOrigin == null && source == null ) {
                        pushSource = PushSource.UNKNOWN;
                    } else if ( pushOrigin == PushOrigin.NEWSFEED ) {
                        pushSource = PushSource.NEWSFEED;
                    } else if ( source != null ) {
                        if ( source == NewsSource.Discover ) {
                            pushSource = PushSource.DISCOVER;
                        } else {
                            pushSource = PushSource.NEWS_BACKEND;
                        }
                    } else if ( pushOrigin == PushOrigin.APPBOY ) {
                        pushSource = PushSource.APPBOY;
                    } else if ( pushOrigin == PushOrigin.FIREBASE ) {
                        pushSource = PushSource.FIREBASE;
                    } else {
                        pushSource = PushSource.UNKNOWN;
                    }

                    // An invalid payload still records RECEIVE and DISPLAY stats, the latter
                    // marked INVALID_DATA.
                    EventBus.postToMainThread(
                            new RequestConfigBuilder( Token.RECEIVE, pushSource )
                                    .setPriority( PushNotificationKind.HIGH ).params );

                    EventBus.postToMainThread(
                            new RequestConfigBuilder( Token.DISPLAY, pushSource )
                                    .setPriority( PushNotificationKind.HIGH )
                                    .setCacheMode( Bound.INVALID_DATA ).params );
                }
                return;
            }
            return;

        case "com.opera.android.gcm.REMOVE_NOTIFICATION":
            // Only the pre-Marshmallow grouper can cancel; on newer systems the request is
            // dropped.
            if ( notificationGrouper == null ) {
                return;
            }

            // A missing id reads as 0.
            int notificationId = intentExtras.getInt( "id" );
            notificationGrouper.cancel( notificationId );
            return;

        // Refresh parses the payload again and calls displayNotification directly, skipping the
        // lock-screen check and the pending queue; an invalid payload is dropped silently.
        case "com.opera.android.gcm.REFRESH_PUSH_NOTIFICATION":
            PushNotificationBase notification ;
            try {
                notification = payloadParser.createNotification( this, intentExtras, true );
            } catch ( IllegalArgumentException e ) {
                return;
            }

            boolean shown = displayNotification( this, notification, true );

            // UPDATE and REFRESH stats are posted only when something was shown and stats are
            // enabled.
            if ( shown && notification.reportStats ) {
                EventBus.postToMainThread(
                        new ViewSpec( ViewEventType.UPDATE, notification.getPriority(),
                                notification.getChannelId(), true ) );

                EventBus.postToMainThread(
                        new RequestConfigBuilder( Token.REFRESH, notification )
                                .setEnabled( true ).params );
            }
            return;

        case "com.opera.android.gcm.PROCESS_PENDING_AND_ACTIVE_NOTIFICATIONS":
            processPendingNotifications();
            return;

        default:
            return;
        }
    }


    /**
     * Records stats and the receive time, then tries to show the notification; anything not shown,
     * whether queued or not showable, schedules the pending job. Ongoing notifications are never
     * shown from here and return false.
     */
    public final boolean postNotification( Context context, PushNotificationBase notification )
    {
        if ( payloadParser == null || notificationStore == null ) {
            return false;
        }

        // canShowNow is evaluated for each event, so both events carry whether the notification
        // could be shown when it arrived.
        if ( notification.reportStats ) {
            EventBus.postToMainThread(
                    new ViewSpec( ViewEventType.ADD, notification.getPriority(),
                            notification.getChannelId(), canShowNow( context, notification ) ) );

            EventBus.postToMainThread(
                    new RequestConfigBuilder( Token.RECEIVE, notification )
                            .setEnabled( canShowNow( context, notification ) ).params );
        }

        long now = System.currentTimeMillis();
        // Stored before the ongoing check, so every post updates the time.
        pushPrefs.edit()
                .putLong( "NOTIFICATION_PUSH_RECEIVED_TIME", now )
                .apply();

        if ( notification.isOngoing() ) {
            return false;
        }

        boolean displayed = tryShow( context, notification, false );
        if ( !displayed ) {
            updatePendingAlarm();
        }

        return displayed;
    }

    /**
     * Replays deferred work in a fixed order. It takes the pending list if it isn't empty, or else
     * a still-showing news notification on Marshmallow and up, or else the grouper's active
     * notifications below Marshmallow. If anything is left pending the job stays scheduled;
     * otherwise Oreo-targeting apps on Oreo cancel the job and stop the receiver.
     */
    private void processPendingNotifications() {
        boolean pendingFound = false;
        List<PushNotificationBase> pendingNotifications = notificationStore.getPending();

        if ( !pendingNotifications.isEmpty() ) {
            // The list is emptied before retrying, so tryShow re-adds only the notifications still
            // blocked by the lock screen.
            notificationStore.savePending( Collections.emptyList() );
            for ( PushNotificationBase newsNotification : pendingNotifications ) {
                if ( !newsNotification.isOngoing() ) {
                    tryShow( this, newsNotification, false );
                }
            }
            // Read again because tryShow may have queued some of them once more.
            pendingFound = !notificationStore.getPending().isEmpty();
        } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if ( reviveNewsNotification( this ) ) {
                pendingFound = true;
            }
        } else if ( notificationGrouper != null ) {
            List<PushNotificationBase> activeNewsPushes = notificationGrouper.storage.getActive();
            for ( PushNotificationBase activeNewsPush : activeNewsPushes ) {
                // Active notifications are re-shown as updates, so no REMOVE or DISMISS stats are
                // posted for them.
                tryShow( this, activeNewsPush, true );
            }
            if ( !activeNewsPushes.isEmpty() ) {
                // Any active notification counts as pending, which keeps the job alive.
                pendingFound = true;
            }
        }

        if ( pendingFound ) {
            updatePendingAlarm();
        } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && targetsOreoOrLater( getApplicationContext() ) ) {
            PendingNotificationJob.cancelPendingJob();
            AppServices.stopReceiver();
        }
    }

    /**
     * Does nothing unless the device runs Oreo or later and the app targets Oreo or later.
     */
    private void updatePendingAlarm() {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
             && targetsOreoOrLater( getApplicationContext() ) ) {
            PendingNotificationJob.schedulePendingJob();
            AppServices.startReceiver();
        }
    }

    /**
     * Only notifications restricted to UNLOCKED depend on the keyguard; every other showState can
     * show at once.
     */
    public static boolean canShowNow( Context context, PushNotificationBase notification )
    {
        return notification.showState != ShowState.UNLOCKED
               || !( (KeyguardManager) context.getSystemService( Context.KEYGUARD_SERVICE))
                        .inKeyguardRestrictedInputMode();
    }

    /**
     * A blocked notification goes to the end of the pending list, and removing an equal entry
     * first keeps a single copy: queuing A again into [A, B] gives [B, A].
     */
    private boolean tryShow( Context context, PushNotificationBase notification, boolean shouldUpdate )
    {
        if ( !canShowNow( context, notification ) ) {
            List<PushNotificationBase> pushNotifications = notificationStore.getPending();
            pushNotifications.remove( notification );
            pushNotifications.add( notification );
            notificationStore.savePending( pushNotifications );
            return false;
        }

        return displayNotification( context, notification, shouldUpdate );
    }

    /**
     * Returns false without showing when isShowable fails. shouldUpdate set to true marks a
     * re-display and suppresses the first-display stats.
     */
    private boolean displayNotification( Context context, PushNotificationBase notification, boolean shouldUpdate )
    {
        if ( !notification.isShowable() ) {
            if ( notification.reportStats ) {
                EventBus.postToMainThread(
                        new RequestConfigBuilder( Token.DISPLAY, notification )
                                .setCacheMode( Bound.NOT_SHOWABLE )
                                .setEnabled( canShowNow( context, notification ) ).params );
            }
            return false;
        }

        // Below Marshmallow the tap intent becomes a broadcast to the internal receiver with the
        // REMOVE action and the id. A fresh request code from nextId keeps the PendingIntents for
        // different ids from being merged, since their extras alone don't tell them apart.
        if ( notificationGrouper != null ) {
            Bundle bundle = new Bundle();
            bundle.putInt( "id", notification.id );
            Intent removeIntent = createInternalIntent(
                    context, "com.opera.android.gcm.REMOVE_NOTIFICATION", bundle );

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, IntentUtils.nextId(), removeIntent, 0 );
            notification.contentIntent = pendingIntent;
        }

        if ( !shouldUpdate && notification.reportStats ) {
            int sourceType = notification.getChannelId();
            // enabled is true only for showState ANY.
            boolean enabled = notification.showState == ShowState.ANY;
            EventBus.postToMainThread(
                    new ViewSpec(
                            ViewEventType.REMOVE, notification.getPriority(), sourceType, enabled ) );
            EventBus.postToMainThread(
                    new RequestConfigBuilder( Token.DISMISS, notification )
                            .setEnabled( enabled ).params );
        }

        notification.show( context, true );
        if ( notificationGrouper != null ) {
            // Records the shown notification so the active-notification branch can replay it
            // later.
            notificationGrouper.storage.saveActive( Collections.singletonList( notification ) );
        }
        return true;
    }


    /**
     * The title a notification's stats events carry.
     */
    public static String getTitle( Context context, PushNotificationBase notification )
    {
        return notification.title;
    }

    /**
     * Every intent uses one fixed job id, as JobIntentService needs for work sent to the same
     * service class.
     */
    public static void enqueueWork( Context context, Intent work )
    {
        enqueueWork( context, PushNotificationService.class, 2147483642, work );
    }

    /**
     * The class is set only when one is given, and a null or empty bundle is not attached.
     */
    private static Intent createIntent( Context context, String intentAction,
                                        Class<?> receiverClass, Bundle bundle )
    {
        Intent intent = new Intent( intentAction );

        if ( receiverClass != null ) {
            intent.setClass( context, receiverClass );
        }
        if ( bundle != null && !bundle.isEmpty() ) {
            intent.putExtras( bundle );
        }

        return intent;
    }

    private static Intent createInternalIntent( Context context, String intentAction, Bundle bundle )
    {
        return createIntent( context, intentAction, PushNotificationInternalReceiver.class, bundle );
    }

    /**
     * Sets no component class; it is meant to be passed to enqueueWork, as GcmBroadcastReceiver
     * does.
     */
    public static Intent newPushIntent( Context context, Bundle bundle )
    {
        return createIntent( context, "com.opera.android.gcm.NEW_PUSH_NOTIFICATION", null, bundle );
    }

    /**
     * Refresh requests go through PushNotificationInternalReceiver rather than straight to this
     * service.
     */
    public static Intent refreshPushIntent( Context context, Bundle bundle )
    {
        return createInternalIntent(
                context, "com.opera.android.gcm.REFRESH_PUSH_NOTIFICATION", bundle );
    }

    public static Intent processPendingIntent( Context context )
    {
        return createIntent(
                context, "com.opera.android.gcm.PROCESS_PENDING_AND_ACTIVE_NOTIFICATIONS",
                null, null );
    }

    /**
     * getActiveNotifications needs API 23, and any failure to read it counts as nothing found. The
     * first "news"-tagged notification with FLAG_ONLY_ALERT_ONCE is re-posted under its tag and id
     * with the current time, and that flag keeps the re-post from alerting again. A failed re-post
     * is reported as NEWS_WAKE and the search continues.
     */
    @TargetApi( Build.VERSION_CODES.M )
    private static boolean reviveNewsNotification( Context context )
    {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService( "notification" );
        StatusBarNotification[] activeNotifications = null;

        try {
            activeNotifications = notificationManager.getActiveNotifications();
        } catch ( Exception e ) {
        }

        if ( activeNotifications != null ) {
            for ( StatusBarNotification notification : activeNotifications ) {
                Notification systemNotification = notification.getNotification();
                String notificationTag = notification.getTag();

                if ( "news".equals( notificationTag )
                     && ( systemNotification.flags & Notification.FLAG_ONLY_ALERT_ONCE ) != 0 ) {
                    systemNotification.when = System.currentTimeMillis();
                    try {
                        notificationManager.notify(
                                notificationTag, notification.getId(), systemNotification );
                        return true;
                    } catch ( RuntimeException e ) {
                        ExceptionReport.report( "NEWS_WAKE", e );
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the app's targetSdkVersion; a package that can't be resolved counts as not targeting
     * Oreo.
     */
    private static boolean targetsOreoOrLater( Context context ) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info =
                    pm.getApplicationInfo( context.getPackageName(), 0 );
            int target = info.targetSdkVersion;
            return target >= Build.VERSION_CODES.O;
        } catch ( PackageManager.NameNotFoundException ignored ) {
        }
        return false;
    }
}
