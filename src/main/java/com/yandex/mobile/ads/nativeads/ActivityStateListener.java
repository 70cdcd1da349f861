/*
 * Relays activity lifecycle events to a ViewVisibilityTracker: a resume or pause of the one
 * activity it was built for becomes onVisible or onHidden on the tracker's current callback.
 */
package com.yandex.mobile.ads.nativeads;

import android.app.Activity;
import android.content.Context;

import com.yandex.mobile.ads.lifecycle.ActivityEventListener;

import java.lang.ref.WeakReference;

final class ActivityStateListener implements ActivityEventListener {

    private final WeakReference<Context> contextRef;
    final ViewVisibilityTracker owner;

    @Override
    public final void onActivityResumed(final Activity activity) {
        // Events for any other activity, or after the weakly held activity has been collected, are
        // ignored; the callback is read at each event, so once detach nulls it nothing is
        // delivered.
        final Context activityContext = contextRef.get();
        if (activityContext != null && activityContext.equals(activity) && owner.callback != null) {
            owner.callback.onVisible();
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        final Context activityContext = contextRef.get();
        if (activityContext != null && activityContext.equals(activity) && owner.callback != null) {
            owner.callback.onHidden();
        }
    }

    ActivityStateListener(final ViewVisibilityTracker owner, final Context context) {
        this.owner = owner;
        this.contextRef = new WeakReference<>(context);
    }

}
