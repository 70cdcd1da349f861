package com.ralralor.appcloner.classes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Requests all defined permissions at runtime for core Android permissions. */
public class RequestAllPermissionsProvider extends AbstractActivityContentProvider {
    private static final String TAG = RequestAllPermissionsProvider.class.getSimpleName();

    private boolean mRequestPermissions = true;
    private Handler mHandler = new Handler();

    /** Requests all defined permissions at runtime for core Android permissions. */
    @Override
    protected void onActivityCreated(final Activity activity) {
        // Runtime requests exist only from API 23, and only apply when the app also targets 23 or
        // higher; otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Utils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M) {
            if (mRequestPermissions) {
                // Drops both the earlier 10-second timeout and any request still pending for a
                // previous activity, so only the newest activity asks.
                mHandler.removeCallbacksAndMessages(null);
                // Once 10 seconds pass with no new activity created, later activities stop
                // requesting.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run; setting mRequestPermissions to false");
                        mRequestPermissions = false;
                    }
                }, 10000);

                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                    final List<String> requestPermissions = new ArrayList<>();
                    // requestedPermissions is null when the manifest declares none; the resulting
                    // exception lands in the catch below.
                    for (String permission : packageInfo.requestedPermissions) {
                        // Only platform permissions are requested; null or custom entries are
                        // skipped.
                        if (permission != null && permission.startsWith("android.permission.")) {
                            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                Log.i(TAG, "onActivityCreated; permission not granted; permission: " + permission);
                                requestPermissions.add(permission);
                            } else {
                                Log.i(TAG, "onActivityCreated; permission granted; permission: " + permission);
                            }
                        } else {
                            Log.i(TAG, "onActivityCreated; permission ignored; permission: " + permission);
                        }
                    }
                    if (!requestPermissions.isEmpty()) {
                        // Posted 500 ms later so the request runs after creation has finished.
                        mHandler.postDelayed(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void run() {
                                try {
                                    Log.i(TAG, "run; requestPermissions: " + requestPermissions);
                                    // This request code comes back in the activity's permission
                                    // result callback.
                                    activity.requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), 992999919);
                                } catch (Exception e) {
                                    Log.w(TAG, e);
                                }
                            }
                        }, 500);

                    } else {
                        // Everything is already granted, so later activities skip the check
                        // entirely.
                        mRequestPermissions = false;
                    }
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }

            } else {
                Log.i(TAG, "onActivityCreated; not targeting Marshmallow");
            }
        }
    }
}
