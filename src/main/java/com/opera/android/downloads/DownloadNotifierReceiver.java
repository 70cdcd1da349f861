package com.opera.android.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.opera.mini.android.Browser;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.DownloadNotificationDismissedEvent;
import unnamed.DownloadItem;
import unnamed.DownloadListManager;
import unnamed.DownloadNotificationKind;
import unnamed.DownloadNotifier;
import unnamed.EventBus;
import unnamed.FocusDownloadEvent;
import unnamed.Action;
import unnamed.TargetCommand;

/**
 * Handles the buttons and taps of the download notifications. A single download is named by its
 * file URI in the intent's data.
 */
public class DownloadNotifierReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        DownloadItem item = findDownload(intent.getData());
        switch (action) {
            case "com.opera.android.action.PAUSE_DOWNLOAD":
                if (item != null) {
                    item.pause(true);
                }
                break;
            case "com.opera.android.action.RESUME_DOWNLOAD":
                if (item != null) {
                    item.resume();
                }
                break;
            case "com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED":
                if (item != null) {
                    EventBus.post(new DownloadNotificationDismissedEvent(item));
                } else if (intent.hasExtra("group")) {
                    AppContext.getDownloadManager().serviceController.clearGroup(DownloadNotificationKind.values()[intent.getIntExtra("group", 0)]);
                }
                break;
            case "com.opera.android.action.DOWNLOAD_ANYWAY":
                // Wifi-only downloads may go on over the mobile network.
                DownloadNotifier.updatePausedNotifications(context, false);
                for (DownloadItem download : new ArrayList<>(AppContext.getDownloadManager().downloads)) {
                    if (download.wifiOnly) {
                        download.wifiOnly = false;
                        if (download.isResumable()) {
                            download.resume();
                        }
                    }
                }
                break;
            case "com.opera.android.action.PAUSE_ACTIVE_DOWNLOADS":
                for (DownloadItem download : new ArrayList<>(AppContext.getDownloadManager().downloads)) {
                    if (download.isRunning()) {
                        download.pause(true);
                    }
                }
                break;
            default:
                // OPEN_DOWNLOAD, SHOW_DOWNLOADS and SHOW_UI are carried out by the browser activity.
                context.startActivity(new Intent(intent).setClass(context, Browser.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    private static DownloadItem findDownload(Uri uri) {
        if (uri != null) {
            for (DownloadItem download : AppContext.getDownloadManager().downloads) {
                if (uri.equals(download.file.getUri())) {
                    return download;
                }
            }
        }
        return null;
    }

    /** Shows the downloads list with the intent's download in view. */
    public static Action createShowAction(Intent intent) {
        List<DownloadItem> downloads = AppContext.getDownloadManager().downloads;
        return new TargetCommand(new FocusDownloadEvent(downloads.indexOf(findDownload(intent.getData())), true));
    }

    public static void openDownload(Context context, Intent intent) {
        DownloadItem item = findDownload(intent.getData());
        if (item != null) {
            DownloadListManager.openDownload(item, context, false);
        }
    }
}
