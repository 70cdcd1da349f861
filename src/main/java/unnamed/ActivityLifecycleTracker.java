/*
 * Pauses and resumes the WebViews inside bound ad view holders whenever the activity hosting them
 * pauses or resumes, and drops those holders when that activity is destroyed. Holders are matched
 * to activities by identity, using the Activity found by unwrapping each holder's view context.
 * The per-holder paused flag ensures pause and resume alternate rather than repeat.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak keys let a holder that is no longer strongly referenced fall out of the set by itself;
     * LifecycleAwareViewHolder adds holders on bind and removes them on unbind.
     */
    final Set<LifecycleAwareViewHolder> holders = Collections.newSetFromMap(
            new WeakHashMap<LifecycleAwareViewHolder, Boolean>());

    ActivityLifecycleTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleAwareViewHolder holder : holders) {
            // Holders that are already running are skipped, so a WebView never gets onResume twice
            // without an onPause in between.
            if (holder.paused) {

                // A holder whose context chain holds no Activity gets null here and so never
                // matches; holders under other activities are left untouched.
                Activity holderActivity = LifecycleAwareViewHolder.findActivity(holder.itemView);
                if (holderActivity == activity) {
                    holder.paused = false;
                    onResume(holder);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleAwareViewHolder holder : holders) {
            if (!holder.paused) {

                Activity holderActivity = LifecycleAwareViewHolder.findActivity(holder.itemView);
                if (holderActivity == activity) {
                    holder.paused = true;
                    onPause(holder);
                }
            }
        }
    }

    private static void onPause(LifecycleAwareViewHolder holder) {
        // Applies onPause to each WebView that Views.forEachViewOfType finds under the holder's
        // item view, not only a top-level one.
        Views.forEachViewOfType(holder.itemView, WebView.class, new Consumer<WebView>() {
            @Override
            public void accept(WebView view) {
                view.onPause();
            }
        });
    }

    private static void onResume(LifecycleAwareViewHolder holder) {
        Views.forEachViewOfType(holder.itemView, WebView.class, new Consumer<WebView>() {
            @Override
            public void accept(WebView view) {
                view.onResume();
            }
        });
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Iterator<LifecycleAwareViewHolder> it = holders.iterator();
        while (it.hasNext()) {
            LifecycleAwareViewHolder holder = it.next();
            Activity holderActivity = LifecycleAwareViewHolder.findActivity(holder.itemView);
            // Only holders of the destroyed activity are removed; holders of other activities stay
            // tracked.
            if (holderActivity == activity) {
                // safe to remove through the iterator while iterating
                it.remove();
            }
        }
    }
}
