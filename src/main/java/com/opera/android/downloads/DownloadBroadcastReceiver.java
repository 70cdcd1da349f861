package com.opera.android.downloads;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import unnamed.AppContext;
import unnamed.DownloadListManager;

/**
 * Enabled only while downloads are pending: on a network change or after boot it lets
 * DownloadListManager decide whether they can run.
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    public static void setEnabled(boolean enabled) {
        Context context = AppContext.getContext();
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, DownloadBroadcastReceiver.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadListManager.updateDownloadService();
    }
}
