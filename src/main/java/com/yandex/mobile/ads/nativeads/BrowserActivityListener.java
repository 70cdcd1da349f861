/*
 * One-shot listener: on the first activity resume after the ad leaves the application, it finishes
 * its owner's BROWSER visit tracking and removes itself from the owner's lifecycle tracker; pauses
 * are ignored.
 */
package com.yandex.mobile.ads.nativeads;

import android.app.Activity;

import com.yandex.mobile.ads.AdVisitTracker.TrackingType;
import com.yandex.mobile.ads.lifecycle.ActivityEventListener;

/**
 * Finishes browser tracking once the user is back in the activity.
 */
final class BrowserActivityListener implements ActivityEventListener {

    final BaseNativeAd owner;

    BrowserActivityListener(final BaseNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        owner.clickTracker.finishTracking(TrackingType.BROWSER);
        owner.browserLauncher.removeListener(activity, this);
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
    }
}
