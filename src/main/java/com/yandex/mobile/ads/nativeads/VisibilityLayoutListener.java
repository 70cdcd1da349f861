/*
 * Layout listener that turns changes in a view's visibility into onVisible or onHidden calls on
 * the tracker's callback. The last reported visibility is kept in the view's tag, so layout passes
 * that leave visibility unchanged report nothing.
 */
package com.yandex.mobile.ads.nativeads;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

final class VisibilityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WeakReference<View> viewRef;
    final ViewVisibilityTracker owner;

    @Override
    public final void onGlobalLayout() {
        final View trackedView = viewRef.get();
        if (trackedView != null) {
            final Integer currentVisibility = trackedView.getVisibility();
            if (trackedView.getTag() != currentVisibility) {
                // Overwrites any tag the view had.
                trackedView.setTag(currentVisibility);
                if (owner.callback != null) {
                    // INVISIBLE and GONE both count as hidden.
                    if (currentVisibility == View.VISIBLE) {
                        owner.callback.onVisible();
                    } else {
                        owner.callback.onHidden();
                    }
                }
            }
        }
    }

    final void unregister() {
        // removeOnGlobalLayoutListener exists only from API 16, so on older versions the listener
        // stays registered.
        if (Build.VERSION.SDK_INT >= 16) {
            final View trackedView = viewRef.get();
            if (trackedView != null) {
                trackedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    VisibilityLayoutListener(final ViewVisibilityTracker owner, final View view) {
        this.owner = owner;
        this.viewRef = new WeakReference<>(view);
    }

}
