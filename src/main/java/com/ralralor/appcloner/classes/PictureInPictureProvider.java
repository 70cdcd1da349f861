/*
 * Lets a configured key put the host app's activities into picture-in-picture mode. onInit reads
 * the key code from integer manifest meta-data. onActivityCreated wraps the window callback of
 * each activity it receives, so that a key-down with that code is consumed. 100 ms later, on
 * mHandler, enterPictureInPictureMode is called on that activity by reflection.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import java.lang.reflect.Method;

public class PictureInPictureProvider extends AbstractActivityContentProvider {
    // logging tag
    private static final String TAG = PictureInPictureProvider.class.getSimpleName();

    // key code of PIP key
    private int mKeyCode;

    // handler to run code in main thread
    private Handler mHandler = new Handler();

    @Override
    protected boolean onInit(Application app) {
        // read <meta-data> from AndroidManifest.xml
        try {
            ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // A missing key gives 0, and missing meta-data throws into the catch, which also
            // leaves mKeyCode at 0.
            mKeyCode = bundle.getInt("com.ralralor.appcloner.pictureInPictureKeyCode");
            Log.i(TAG, "onCreate; mKeyCode: " + mKeyCode);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return true;
    }

    // method is called when activity is created
    @Override
    protected void onActivityCreated(final Activity activity) {
        final Window window = activity.getWindow();
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // every key-down of the key matching mKeyCode enters PIP
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == mKeyCode) {
                    // The matching key's ACTION_UP does not match this test, so it still reaches
                    // the original callback.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPictureInPicture(activity);
                        }
                    }, 100);
                    return true;
                }
                // All other key events go on to the wrapped original callback.
                return super.dispatchKeyEvent(event);
            }
        });
    }

    private void startPictureInPicture(Activity activity) {
        Log.i(TAG, "startPictureInPicture; activity: " + activity);
        try {
            // getMethod finds only public methods, inherited ones included; if none exists it
            // throws NoSuchMethodException, which is logged like any error from the call itself.
            Method enterPictureInPictureMode = activity.getClass().getMethod("enterPictureInPictureMode");
            enterPictureInPictureMode.invoke(activity);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }
}
