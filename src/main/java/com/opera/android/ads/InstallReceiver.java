/*
 * Listens for package-added broadcasts and passes the newly installed package name to
 * InstallNotifyTask.
 */
package com.opera.android.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.AppServices;
import unnamed.InstallNotifyTask;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String dataString = intent.getDataString();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // Only fresh installs are reported. Updates (EXTRA_REPLACING) are skipped, and so is
            // everything while the ad package (install tracking) is disabled.
            if (!TextUtils.isEmpty(dataString) && !replacing && AppServices.getAdManager().configManager.isAdsEnabled()) {
                // The data string is a package URI such as "package:com.example.app", so the
                // scheme prefix is stripped; the second emptiness check skips a bare "package:".
                if (dataString.startsWith("package:")) {
                    dataString = dataString.substring("package:".length());
                }
                if (!TextUtils.isEmpty(dataString)) {
                    InstallNotifyTask.notifyInstalled(dataString);
                }
            }
        }
    }
}
