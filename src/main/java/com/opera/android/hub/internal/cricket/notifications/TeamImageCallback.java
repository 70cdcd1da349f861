package com.opera.android.hub.internal.cricket.notifications;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import unnamed.R;
import unnamed.BitmapCallback;
import unnamed.NotificationUpdater;

/**
 * Puts a loaded team flag (or the placeholder when it failed) into the bar's views. Once every
 * expected flag is in, it shows the notification, unless the timeout (LogoPlaceholderTask) did.
 */
final class TeamImageCallback extends BitmapCallback {
    private final CricketBarService service;
    private final RemoteViews remoteViews;
    private final int imageViewId;
    private final NotificationUpdater updater;

    TeamImageCallback(CricketBarService service, RemoteViews remoteViews, int imageViewId, NotificationUpdater updater) {
        this.service = service;
        this.remoteViews = remoteViews;
        this.imageViewId = imageViewId;
        this.updater = updater;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, boolean fromCache) {
        if (updater.updated) {
            return;
        }
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(imageViewId, bitmap);
        } else {
            remoteViews.setImageViewResource(imageViewId, R.drawable.cricket_bar_flag);
        }
        if (imageViewId == 2131755508) {
            updater.hasFirstImage = true;
        } else {
            updater.hasSecondImage = true;
        }
        // notificationId holds the number of flags the service waits for.
        if (++updater.count == updater.notificationId) {
            updater.updated = true;
            if (!CricketBarService.getMatches(service).isEmpty()) {
                CricketBarService.showNotification(service, remoteViews);
            }
        }
    }
}
