package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;

/**
 * Sets or clears FLAG_SECURE on each activity window according to the app's meta-data.
 */
public class SecureWindowsProvider extends AbstractActivityContentProvider {
    private static final String TAG = SecureWindowsProvider.class.getSimpleName();

    private boolean mSecureWindows;

    @Override
    protected void onActivityTimer(Activity activity) {
        Log.i(TAG, "onActivityTimer; activity: " + activity);
        if (mSecureWindows) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected boolean onInit(Application application) {
        Log.i(TAG, "onInit; application: " + application);

        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Returns false when there is no meta-data; a missing key reads as false.
            if (appInfo != null && appInfo.metaData != null) {
                mSecureWindows = appInfo.metaData.getBoolean("com.ralralor.appcloner.secureWindows");
                Log.i(TAG, "onInit; mSecureWindows: " + mSecureWindows);
                return true;
            }

        } catch (Exception e) {
            Log.w(TAG, e);
        }

        return false;
    }
}
