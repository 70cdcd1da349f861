package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseMessagingService (the Firebase messaging SDK cannot be had): the
 * service the messaging host starts to report on an upstream message that GcmSender queued. The
 * intent names the message by its "google.message_id"; without an "error" extra the message was
 * sent and a(messageId) is called, with one it failed and a(messageId, exception) is called.
 */
public class FirebaseMessagingService extends Service {

    /** The upstream message with this id was sent. */
    public void a(String messageId) {
    }

    /** Sending the upstream message with this id failed. */
    public void a(String messageId, Exception exception) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String messageId = intent.getStringExtra("google.message_id");
            String error = intent.getStringExtra("error");
            if (error == null) {
                a(messageId);
            } else {
                a(messageId, new Exception(error));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
