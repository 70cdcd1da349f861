package com.ralralor.appcloner.classes;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The clone's options, read from the app's manifest meta-data under "com.ralralor.appcloner."
 * followed by the option's name.
 */
public class CloneSettings {
    private static final String PREFIX = "com.ralralor.appcloner.";
    private final Bundle metaData;

    public CloneSettings(Context context) {
        Bundle data = null;
        try {
            data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // No meta-data: every option has its default.
        }
        metaData = data == null ? new Bundle() : data;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return metaData.getBoolean(PREFIX + name, defaultValue);
    }
}
