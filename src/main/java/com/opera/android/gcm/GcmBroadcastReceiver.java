/*
 * Routes incoming push broadcasts by their "from" sender, checking in order for GCM invalidation
 * messages, Appboy pushes, notification updates and news pushes from the news server, and stopping
 * at the first match. Broadcasts without extras are dropped. Each branch that handles a message
 * sets RESULT_OK. News pushes are handed to PushNotificationService as queued work.
 */
package com.opera.android.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.appboy.AppboyGcmReceiver;

import unnamed.AppSettingsHolder;
import unnamed.AppServices;
import unnamed.AppboyManager;
import unnamed.AppboyNotificationBuilder;
import unnamed.AppboyPushChecker;
import unnamed.AppboyRegistry;
import unnamed.EventBus;
import unnamed.EventKind;
import unnamed.GcmHelper;
import unnamed.InvalidationCommand;
import unnamed.IntentUtils;
import unnamed.IoUtils;
import unnamed.NotificationUpdateTask;
import unnamed.ProviderType;
import unnamed.PushOrigin;
import unnamed.PushReceivedEvent;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
    @Override
    public void onReceive( Context context, Intent originalIntent )
    {
        // Runs before any extra is read, so every branch sees the sanitized bundle.
        IntentUtils.sanitizeExtras( originalIntent );

        Bundle extras = originalIntent.getExtras();
        if ( extras == null || extras.isEmpty() ) {
            return;
        }

        String senderId = extras.getString( "from" );
        // Gcm message
        if ( "YOUR_GCM_SENDER_ID".equals( senderId ) ) {
            Bundle bundle = originalIntent.getExtras();

            GcmHelper.init( context );
            String messageType = GcmHelper.getMessageType( originalIntent );
            // Only messages of type "gcm" forward their "invalidation" string to
            // InvalidationCommand, but any message from the GCM sender still gets RESULT_OK.
            if ( bundle != null
                 && !bundle.isEmpty()
                 && !"send_error".equals( messageType )
                 && "gcm".equals( messageType ) ) {
                InvalidationCommand.send( bundle.getString( "invalidation" ) );
            }
            setResultCode( Activity.RESULT_OK );
            return;
        }

        // Appboy push or notification
        if ( AppboyManager.isServerEnabled() && (
                "YOUR_APPBOY_SENDER_ID".equals( senderId )
                || ( TextUtils.isEmpty( senderId )
                     && AppboyPushChecker.isAppboyPush( originalIntent ) ) ) ) {

            // This branch needs the Appboy server enabled and either the Appboy sender or no
            // sender with an Appboy payload. Appboy notification pushes then follow the
            // "opera_notifications" setting, and other Appboy pushes go through
            // notifyAppboyWithPolicy.
            boolean showAppBoy =
                    ( AppboyPushChecker.isAppboyNotification( originalIntent )
                      ? AppSettingsHolder.getSettingsManager()
                                   .getBoolean( "opera_notifications" )
                      : notifyAppboyWithPolicy( extras ) );

            if ( showAppBoy ) {
                // Installs the notification builder once, the first time an Appboy push is shown.
                if ( AppboyRegistry.getBuilder() == null ) {
                    AppboyRegistry.setBuilder( new AppboyNotificationBuilder() );
                }

                new AppboyGcmReceiver().onReceive( context, originalIntent );
                setResultCode( Activity.RESULT_OK );
            }
            // Returns even when nothing is shown, so an Appboy push never falls through to the
            // later branches.
            return;
        }

        // Matches the notification sender, or a broadcast with no sender that carries a
        // "notification" extra.
        if ( "YOUR_NOTIFICATION_SENDER_ID".equals( senderId )
             || ( TextUtils.isEmpty( senderId ) && hasNotificationExtra( originalIntent ) ) ) {
            NotificationUpdateTask.updateNotification( originalIntent.getStringExtra( "notification" ) );
            // Releases any wake lock tied to this intent, since this branch finishes without
            // queuing work.
            completeWakefulIntent( originalIntent );
            setResultCode( Activity.RESULT_OK );
            return;
        }

        // Anything whose sender doesn't equal the news server's token is dropped without a result
        // code.
        if ( !AppServices.getProviderRegistry()
                         .getToken( ProviderType.NEWS_SERVER )
                         .equals( senderId ) ) {
            return;
        }

        // News feed message
        EventBus.post( new PushReceivedEvent( EventKind.NEWS_RECEIVED ) );

        // NEWS_RECEIVED is posted whether or not push is enabled; the work is queued only when it
        // is.
        if ( AppSettingsHolder.getSettingsManager().isPushEnabled() ) {
            Bundle bundle = IoUtils.copyBundle( extras );
            // Tags the payload with the FIREBASE origin, which PushNotificationService reads to
            // pick a stats source when the payload is invalid.
            bundle.putInt( "origin", PushOrigin.FIREBASE.code );

            Intent intent = PushNotificationService.newPushIntent( context, bundle );
            PushNotificationService.enqueueWork( context, intent );
            setResultCode( Activity.RESULT_OK );
        }
    }

    private static boolean hasNotificationExtra( Intent intent )
    {
        Bundle bundle = intent.getExtras();
        return bundle != null && bundle.getString( "notification" ) != null;
    }

    /**
     * A push whose "extra" text contains the quoted key, e.g. {"appboy_uninstall_tracking":true},
     * always passes and posts no event. Any other push posts NOTIFICATION_RECEIVED and passes only
     * when push is enabled.
     */
    private static boolean notifyAppboyWithPolicy( Bundle pushExtra )
    {
        final String key = "appboy_uninstall_tracking";

        String data = pushExtra.getString( "extra" );
        boolean uninstallTracking = data != null && data.contains( "\"" + key + "\"" );

        if ( !uninstallTracking ) {
            EventBus.post( new PushReceivedEvent( EventKind.NOTIFICATION_RECEIVED ) );
        }

        return uninstallTracking
               || AppSettingsHolder.getSettingsManager().isPushEnabled();
    }
}
