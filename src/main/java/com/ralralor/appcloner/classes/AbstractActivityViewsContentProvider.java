/*
 * Walks an activity's view tree after a short debounce delay and lets a subclass claim the first
 * view it wants through handleView. When an activity is created, a global-layout listener is
 * registered on its root view's observer and stored with that observer in mListeners. Every layout
 * change, and every resume, schedules a pass on the shared Handler. The pass starts at the
 * window's decor root and searches depth-first, stopping at the first view handleView accepts. On
 * destruction the listener is removed from the same observer it was added to.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

abstract public class AbstractActivityViewsContentProvider extends AbstractActivityContentProvider {
    private static final String TAG = AbstractTouchViewContentProvider.class.getSimpleName();

    /**
     * Keyed by activity so onActivityDestroyed can detach the listener from the exact observer
     * instance it was registered on; the entry is removed when the activity is destroyed.
     */
    private Map<Activity, Pair<ViewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener>> mListeners = new HashMap<>();
    /**
     * One handler is shared by all activities, so at most one pass is pending at a time.
     */
    private Handler mHandler = new Handler();

    /**
     * Pre-order depth-first search: the view is offered first, then each child in index order, and
     * the first true ends the whole walk. An exception in a subtree is caught in that subtree's
     * call, which returns false, so its later siblings are still tried.
     */
    private boolean handleViews(Activity activity, View view) {
        try {
            if (handleView(activity, view)) {
                return true;
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;

                for (int i = 0, n = viewGroup.getChildCount(); i < n; i++) {
                    View child = viewGroup.getChildAt(i);

                    if (handleViews(activity, child)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        return false;
    }

    /**
     * handle the given view of the given activity
     * @return true if the view was handled
     */
    protected abstract boolean handleView(Activity activity, View view);

    private void handleViewsDelayed(final Activity activity) {
        // Clearing every pending callback collapses a burst of layout changes into one pass, run
        // getHandleViewsDelay() ms after the last change; a pass pending for another activity is
        // dropped as well.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleViews(activity);
            }
        }, getHandleViewsDelay());
    }

    /**
     * delay in millis before the views of an activity are handled
     */
    protected int getHandleViewsDelay() {
        // Subclasses can override this to lengthen or shorten the debounce.
        return 250;
    }

    private void handleViews(Activity activity) {
        Window window = activity.getWindow();
        // Starting at the decor view's root covers the whole window hierarchy, not only the
        // content view.
        View view = window.getDecorView().getRootView();

        handleViews(activity, view);
    }

    @Override
    protected void onActivityCreated(final Activity activity) {
        try {
            // handle the views again whenever the layout changes
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    handleViewsDelayed(activity);
                }
            };

            // The observer is kept with the listener because removal has to go through this same
            // observer instance.
            ViewTreeObserver viewTreeObserver = getRootView(activity).getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(listener);

            mListeners.put(activity, new Pair<>(viewTreeObserver, listener));
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onActivityDestroyed(Activity activity) {
        try {
            Pair<ViewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener> pair = mListeners.remove(activity);
            if (pair != null) {
                // removeOnGlobalLayoutListener exists only from API 16; older releases have only
                // the deprecated spelling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    pair.first.removeOnGlobalLayoutListener(pair.second);
                } else {
                    //noinspection deprecation
                    pair.first.removeGlobalOnLayoutListener(pair.second);
                }

                Log.i(TAG, "onActivityDestroyed; ");
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        // Resuming schedules a pass even when no layout change follows, such as returning to an
        // activity whose layout is unchanged.
        handleViewsDelayed(activity);
    }
}
