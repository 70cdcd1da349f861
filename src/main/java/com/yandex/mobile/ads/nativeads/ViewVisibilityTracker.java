/*
 * Reports to one VisibilityCallback when a view becomes visible or hidden. attach finds the
 * activity behind the view's context and registers an ActivityStateListener for that activity's
 * resumes and pauses and a VisibilityLayoutListener for the view's layout passes; both read the
 * callback field at each event. detach clears the callback and unregisters them.
 */
package com.yandex.mobile.ads.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.yandex.mobile.ads.lifecycle.ActivityEventListener;
import com.yandex.mobile.ads.lifecycle.ActivityLifecycleTracker;
import com.yandex.mobile.ads.lifecycle.ActivityLifecycleTrackerProvider;

final class ViewVisibilityTracker {

    private final ActivityLifecycleTracker lifecycleTracker;
    VisibilityCallback callback;
    private ActivityEventListener activityListener;
    private VisibilityLayoutListener layoutListener;

    final void attach(final View view, final VisibilityCallback callback) {
        this.callback = callback;
        // Unregisters the listeners of any earlier attach, using the view's context.
        unregister(view.getContext());
        Context context = view.getContext();
        final int maxDepth = 10;
        int depth = 0;
        // Unwraps the view's context looking for its activity, giving up after a few levels.
        while (true) {
            // Activity is itself a ContextWrapper, so the inner test catches it, and at most 10
            // contexts are examined. Example: an activity under two wrappers is found on the third
            // pass, while a context that is not a ContextWrapper ends as null.
            if (context instanceof ContextWrapper && depth++ < maxDepth) {
                if (context instanceof Activity) {
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
                continue;
            }
            context = null;
            break;
        }
        // Without an activity nothing is registered, so the callback is never called through this
        // tracker.
        if (context != null) {
            activityListener = new ActivityStateListener(this, context);
            layoutListener = new VisibilityLayoutListener(this, view);
            lifecycleTracker.addListener(context, activityListener);
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    final void detach(final Context context) {
        // Cleared before unregistering, so any event arriving in between finds no callback.
        this.callback = null;
        unregister(context);
    }

    private void unregister(final Context context) {
        if (activityListener != null) {
            lifecycleTracker.removeListener(context, activityListener);
        }
        if (layoutListener != null) {
            layoutListener.unregister();
        }
    }

    public ViewVisibilityTracker() {
        this.lifecycleTracker = ActivityLifecycleTrackerProvider.getInstance();
    }

}
