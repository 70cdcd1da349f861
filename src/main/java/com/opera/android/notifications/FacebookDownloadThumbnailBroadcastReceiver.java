package com.opera.android.notifications;

import android.content.Context;
import android.content.Intent;

import unnamed.WakefulReceiver;

/**
 * Hands a thumbnail request (extra "profile_picture_url") to FacebookThumbnailDownloader, holding
 * a wake lock until the service has sent its result.
 */
public class FacebookDownloadThumbnailBroadcastReceiver extends WakefulReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, FacebookThumbnailDownloader.class);
        startServiceWithWakeLock(context, intent);
    }
}
