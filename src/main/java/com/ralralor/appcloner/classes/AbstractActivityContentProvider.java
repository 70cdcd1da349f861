package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

/**
 * A provider that follows the app's activities: once onInit accepts the application, it hears of
 * each activity's creation, resumption and destruction, and gets onActivityTimer on resumption and
 * then every second while the activity stays resumed.
 */
public abstract class AbstractActivityContentProvider extends AbstractContentProvider {
    private static final String TAG = AbstractActivityContentProvider.class.getSimpleName();
    private static final long TIMER_PERIOD = 1000;

    private final Handler mTimerHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the provider's settings; returning false leaves the activities alone.
     */
    protected boolean onInit(Application application) {
        return true;
    }

    protected void onActivityCreated(Activity activity) {
    }

    protected void onActivityResumed(Activity activity) {
    }

    protected void onActivityDestroyed(Activity activity) {
    }

    protected void onActivityTimer(Activity activity) {
    }

    protected static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView().getRootView();
    }

    @Override
    public boolean onCreate() {
        final Application application = getContext() != null
                ? (Application) getContext().getApplicationContext() : Utils.getApplication();
        if (application == null || !onInit(application)) {
            Log.i(TAG, "onCreate; not following activities: " + getClass().getSimpleName());
            return true;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                AbstractActivityContentProvider.this.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                AbstractActivityContentProvider.this.onActivityResumed(activity);
                mTimerHandler.removeCallbacksAndMessages(activity);
                mTimerHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        onActivityTimer(activity);
                        mTimerHandler.postAtTime(this, activity, SystemClock.uptimeMillis() + TIMER_PERIOD);
                    }
                }, activity, SystemClock.uptimeMillis());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mTimerHandler.removeCallbacksAndMessages(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mTimerHandler.removeCallbacksAndMessages(activity);
                AbstractActivityContentProvider.this.onActivityDestroyed(activity);
            }
        });
        return true;
    }
}
