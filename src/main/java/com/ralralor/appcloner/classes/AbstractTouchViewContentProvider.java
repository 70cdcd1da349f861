/*
 * On each resume, moves the root view's children into a hidden GestureOverlayView so that every
 * touch first passes through a GestureDetector. Single taps and long presses are mapped back to a
 * view that contains the raw touch point and are reported through onClick and onLongClick.
 * shouldDispatchEvent decides whether the touch still reaches the wrapped views. A root that
 * already holds the overlay is left unchanged, so each root is wrapped once.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.content.Context;
import android.gesture.GestureOverlayView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * wraps the views of a resumed activity in a gesture overlay and reports clicks and long clicks
 * on the view under the touch coordinates
 */
public abstract class AbstractTouchViewContentProvider extends AbstractActivityContentProvider {
    private static final String TAG = AbstractTouchViewContentProvider.class.getSimpleName();

    /**
     * return true if the event should be dispatched to the wrapped views
     */
    protected boolean shouldDispatchEvent(MotionEvent motionEvent) {
        return true;
    }

    protected void onClick(View view, MotionEvent motionEvent) {
    }

    protected void onLongClick(View view, MotionEvent motionEvent) {
    }

    /**
     * Breadth-first order: for a root A with children B and C, where B has child D, the result is
     * [A, B, C, D].
     */
    protected List<View> getAllChildren(View view) {
        List<View> children = new ArrayList<>();
        List<View> queue = new ArrayList<>();

        queue.add(view);

        while (!queue.isEmpty()) {
            view = queue.remove(0);
            children.add(view);

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;

                for (int i = 0, n = viewGroup.getChildCount(); i < n; i++) {
                    queue.add(viewGroup.getChildAt(i));
                }
            }
        }

        return children;
    }

    /**
     * Compares raw screen coordinates with the view's screen position, and the edges are
     * exclusive. A view at x 100 with width 50 matches x from 101 to 149, not 100 or 150; a
     * zero-size view never matches.
     */
    protected boolean isPointInsideView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int viewX = location[0];
        int viewY = location[1];

        return x > viewX && x < viewX + view.getWidth() && y > viewY && y < viewY + view.getHeight();
    }

    /**
     * A dedicated subclass lets onActivityResumed recognise by type an overlay it added earlier.
     */
    private static class MyGestureOverlayView extends GestureOverlayView {

        public MyGestureOverlayView(Context context) {
            super(context);
        }

    }

    @Override
    protected void onActivityResumed(final Activity activity) {
        final View rootView = getRootView(activity);
        Log.i(TAG, "onActivityResumed; rootView: " + rootView);

        // Only a ViewGroup root can hold the overlay; any other root is left as it is.
        if (rootView instanceof ViewGroup) {
            List<View> children = new ArrayList<>();

            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0, n = viewGroup.getChildCount(); i < n; i++) {
                View child = viewGroup.getChildAt(i);

                // Returning before anything is removed keeps repeated resumes from nesting
                // overlays inside each other.
                if (child instanceof MyGestureOverlayView) {
                    Log.i(TAG, "onActivityResumed; MyGestureOverlayView already added");
                    return;
                }

                children.add(child);
            }

            // A view can have only one parent, so the children must leave the root before the
            // overlay can adopt them.
            viewGroup.removeAllViews();

            final GestureDetector detector = new GestureDetector(activity, new GestureDetector.OnGestureListener() {

                @Override
                public boolean onDown(MotionEvent motionEvent) {
                    // Returning true lets the detector keep tracking the gesture, so it can later
                    // report a tap or a long press.
                    return true;
                }

                @Override
                public void onShowPress(MotionEvent motionEvent) {
                }

                private View findView(MotionEvent motionEvent) {
                    float x = motionEvent.getRawX();
                    float y = motionEvent.getRawY();

                    View view = null;
                    List<View> allChildren = getAllChildren(rootView);
                    // Scanning the breadth-first list backwards prefers deeper and later views:
                    // with [A, B, C, D], a point inside both B and D picks D. If no view contains
                    // the point, the result is null.
                    for (int i = allChildren.size() - 1; i >= 0; i--) {
                        View child = allChildren.get(i);
                        if (isPointInsideView(x, y, child)) {
                            view = child;
                            break;
                        }
                    }

                    return view;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    View view = findView(motionEvent);
                    if (view != null) {
                        onClick(view, motionEvent);
                    }

                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    View view = findView(motionEvent);
                    if (view != null) {
                        onLongClick(view, motionEvent);
                    }
                }

                @Override
                public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                    return true;
                }

            });

            MyGestureOverlayView gestureOverlayView = new MyGestureOverlayView(activity) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    detector.onTouchEvent(event);
                    // The detector sees every event; when shouldDispatchEvent is false, returning
                    // true consumes the event, so the wrapped views never receive it.
                    return shouldDispatchEvent(event) ? super.dispatchTouchEvent(event) : true;
                }
            };
            // Hides the drawn gesture strokes so the overlay stays invisible.
            gestureOverlayView.setGestureVisible(false);

            viewGroup.addView(gestureOverlayView);

            // Re-adding the children in their original order keeps their original drawing order.
            for (View child : children) {
                gestureOverlayView.addView(child);
            }
        }
    }

}
