package com.opera.android.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the request intent back from FacebookThumbnailDownloader with "profile_picture_path"
 * set (empty after a failure or timeout), and hands it on to the receiver the intent's action
 * names, so that FacebookThumbnailDownloader.getProfilePicturePath now returns the path.
 */
public class FacebookDownloadResultBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent(intent).setComponent(null).setPackage(context.getPackageName()));
    }
}
