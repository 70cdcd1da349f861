/*
 * Grants read and write permission to all users on the app's data directory tree. It first sets
 * File permissions recursively through the tree, then runs a chmod -R 777 shell command on the
 * same path. This runs once when the provider is created and again on every activity pause,
 * through lifecycle callbacks on the application from Utils.getApplication. A failure in either
 * step is logged and does not stop the other.
 */
package com.ralralor.appcloner.classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * makes the app data directory readable and writable by everyone
 */
public class AccessibleDataDirectoryProvider extends AbstractContentProvider {
    private static final String TAG = AccessibleDataDirectoryProvider.class.getSimpleName();

    /**
     * Each step has its own try, so a failure in the File pass still lets the chmod run.
     */
    private void makeAccessible() {
        long ts = System.currentTimeMillis();

        try {
            // The parent of getFilesDir is the app directory that contains files/ and its sibling
            // folders.
            File dataDirectory = getContext().getFilesDir().getParentFile();
            makeAccessible(dataDirectory);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        try {
            // The canonical path resolves symbolic links, so chmod receives the real directory.
            String dataDirectoryPath = getContext().getFilesDir().getParentFile().getCanonicalPath();
            String cmd = "chmod -R 777 " + dataDirectoryPath;
            Log.i(TAG, "makeAccessible; cmd: " + cmd);
            Process process = Runtime.getRuntime().exec(cmd);
            String errorString = Utils.toString(process.getErrorStream(), true);
            if (!TextUtils.isEmpty(errorString)) {
                Log.w(TAG, "makeAccessible: " + errorString);
            }
            // waitFor blocks the calling thread until chmod exits; provider onCreate and
            // onActivityPaused run on the main thread.
            int exitCode = process.waitFor();
            process.destroy();
            Log.i(TAG, "makeAccessible; exitCode: " + exitCode);
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        long took = System.currentTimeMillis() - ts;
        Log.i(TAG, "makeAccessible; took: " + took + " millis");
    }

    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    private static void makeAccessible(File file) {
        Log.i(TAG, "makeAccessible; file: " + file);
        if (file == null) {
            return;
        }

        // Passing ownerOnly false applies the permission to everyone; a false result is logged and
        // the walk continues.
        boolean readable = file.setReadable(true, false);
        if (!readable) {
            Log.i(TAG, "makeAccessible; failed to make readable; file: " + file);
        }

        boolean writable = file.setWritable(true, false);
        if (!writable) {
            Log.i(TAG, "makeAccessible; failed to make writable; file: " + file);
        }

        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be listed, which the null check
            // skips; the recursion is as deep as the directory tree.
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for (File childFile : childFiles) {
                    makeAccessible(childFile);
                }
            }
        }
    }

    @Override
    public boolean onCreate() {
        makeAccessible();

        Application application = Utils.getApplication();
        Log.i(TAG, "onCreate; application: " + application);

        // Without an application, only the initial pass at creation runs.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Repeating the pass on every pause also covers files created while the
                    // activity was running.
                    makeAccessible();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }

        return true;
    }

}
