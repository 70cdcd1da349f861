package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ralralor.appcloner.classes.util.IActivityManagerHook;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A Back press that would finish the task's root activity is blocked and shows a Toast. A second
 * press within 1000 ms lets the activity finish.
 */
public class PressBackAgainToExit extends AbstractActivityContentProvider {
    // logging tag
    private static final String TAG = PressBackAgainToExit.class.getSimpleName();

    // tokens of the activities of the current task
    private List<Object> mActivityTokens = new ArrayList<>();

    // timestamp storing when user pressed Back button
    private long mTimestamp;

    // current Toast
    private Toast mToast;

    // Context to use to show Toast
    private Context mContext;

    // boolean indicating whether PressBackAgainToExit feature is enabled
    private boolean mPressBackAgainToExit;

    public PressBackAgainToExit(CloneSettings cloneSettings) {
        mPressBackAgainToExit = cloneSettings.getBoolean("pressBackAgainToExit", false);
        Log.i(TAG, "PressBackAgainToExit; mPressBackAgainToExit: " + mPressBackAgainToExit);
    }

    // returns an Activity token to use for finishActivity logic
    private static Object getActivityToken(Activity activity) {
        Object token = "";
        try {
            Field field = Activity.class.getDeclaredField("mToken");
            field.setAccessible(true);
            token = field.get(activity);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return token;
    }

    private void removeToken(Object token) {
        // remove(Object) drops one occurrence per call, so this loops until none are left.
        while (mActivityTokens.remove(token))
            ;
        Log.i(TAG, "removeToken; mActivityTokens: " + mActivityTokens);
    }

    // method (re)shows the Toast
    private void showToast() {
        if (mToast != null) {
            try {
                // The previous Toast is cancelled so rapid presses don't queue up several Toasts.
                mToast.cancel();
            } catch (Throwable t) {
                // ignore
            }
        }

        try {
            mToast = Toast.makeText(mContext,
                    "Press Back again to exit.",
                    Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    public void init(Context context) {
        // When the setting is off, no hook is installed and no activity is tracked.
        if (!mPressBackAgainToExit) {
            return;
        }

        // save Context so we can use it to (re)show the Toast
        mContext = context;

        onCreate();

        try {
            new IActivityManagerHook() {
                @Override
                protected InvocationHandler getInvocationHandler(final Object originalActivityManager) {
                    return new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // finish() reaches the activity manager as finishActivity, with the
                            // activity token as first argument.
                            if ("finishActivity".equals(method.getName())) {
                                // method is called when activity has called finish()
                                Log.i(TAG, "invoke; finishActivity; ");

                                // only the first (root) activity of the task is intercepted
                                Object token = args[0];
                                Log.i(TAG, "invoke; token: " + token + ", mActivityTokens: " + mActivityTokens);
                                // Tokens are compared by reference.
                                if (!mActivityTokens.isEmpty() && mActivityTokens.get(0) == token) {
                                    // interesting only when onBackPressed() was called
                                    String stackTrace = Log.getStackTraceString(new Exception());
                                    // Only finishes triggered from onBackPressed are intercepted.
                                    // finish() called from anywhere else goes through.
                                    if (stackTrace.contains("onBackPressed")) {
                                        long now = System.currentTimeMillis();
                                        try {
                                            // E.g. presses at 5000 and 5800 ms are 800 apart,
                                            // which is at most 1000, so the finish proceeds. With
                                            // 5000 and 6200 the second press is intercepted again.
                                            boolean doubleBackPress = (now - mTimestamp <= 1000);
                                            if (!doubleBackPress) {
                                                // Returning false without calling the real method
                                                // keeps the activity open.
                                                Log.i(TAG, "invoke; intercept finishActivity");
                                                // let the Toast show to indicate to the user that he needs to press Back again
                                                showToast();
                                                // skip the real finishActivity call
                                                return false;
                                            }
                                        } finally {
                                            // Updated on every root Back press, intercepted or
                                            // not, so each press restarts the 1000 ms window.
                                            mTimestamp = now;
                                        }
                                    } else {
                                        Log.i(TAG, "invoke; no onBackPressed");
                                    }
                                } else {
                                    // activity is finishing, so forget its token
                                    removeToken(token);
                                }
                            }
                            // All other calls, and the second press, are forwarded unchanged.
                            return method.invoke(originalActivityManager, args);
                        }
                    };
                }
            }.install();
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        onCreate();
    }

    @Override
    protected void onActivityCreated(Activity activity) {
        int flags = activity.getIntent().getFlags();
        // A new task resets the list, so this activity becomes entry 0, the one Back presses are
        // checked against.
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            // started a new task
            Log.i(TAG, "onActivityCreated; new task");
            mActivityTokens.clear();
        }

        // add token
        Object token = getActivityToken(activity);
        // Prevents duplicates if the same activity is reported twice.
        if (!mActivityTokens.contains(token)) {
            mActivityTokens.add(token);
        }

        Log.i(TAG, "onActivityCreated; activity: " + activity + ", flags: " + flags + ", mActivityTokens: " + mActivityTokens);
    }

    // method is called when activity is destroyed
    @Override
    protected void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        // remove token
        Object token = getActivityToken(activity);
        removeToken(token);
    }
}
