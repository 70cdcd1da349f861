/*
 * Drives an overlay fast-scroll thumb for a ScrollbarHost. It shows the thumb after quick scrolls,
 * maps drags of the thumb to host scroll offsets, and slides the content to the top or the end
 * after a fling or a tap. The state moves among ScrollbarState values: onScroll makes the thumb
 * VISIBLE, onTouchEvent moves it to DRAGGING and back, the slide's end listener restores VISIBLE,
 * and HideAnimatorListener sets HIDDEN. fillTouchBounds is polled to re-read the host position and
 * produce the thumb rectangle, and getAlpha supplies the fade. setTrack must give the track a
 * nonzero height before onScroll runs, because onScroll divides by it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class ScrollbarController {

    /**
     * Host that supplies the scroll range and position and receives scrollTo, bounds and drag
     * callbacks.
     */
    final ScrollbarHost listener;

    /** The two possible scrollbar drawables. */
    public final Drawable[] thumbDrawables;

    /** The width and height of the thumb's drawables. */
    final int thumbWidth;
    private final int thumbHeight;

    /** Rect for the track area in which the thumb can be dragged. */
    final Rect trackRect = new Rect();

    /** Current bounds of the thumb. */
    private final Rect thumbRect = new Rect();
    public final Rect bounds = new Rect();
    /** Area in which a touch hits the thumb. */
    private final Rect touchArea = new Rect();

    /** Current offset from the top of the content. */
    private int scrollOffset;

    /** Touch slop. */
    private final int touchSlop;
    /**
     * Extra travel past each end of trackRect: getTrackTop subtracts it and getTrackBottom adds
     * it, so the thumb can overhang the track by this much.
     */
    private final int trackPadding;

    /** Minimum size of the thumb's touch area. */
    private final int hitSlop;

    /** Thresholds for fling velocity. */
    final int flingThreshold;
    /**
     * onScroll uses flingThreshold while the thumb isn't VISIBLE and smallFlingThreshold while it
     * is. The drag fling test uses flingThreshold / 3.
     */
    private final int smallFlingThreshold;

    /** Current fling detector. */
    private final GestureDetector gestureDetector;

    /** The direction of the user's drag. */
    public int direction = -1;

    /** The offset of the last touch. */
    private float touchDownY;
    private float lastTouchY;

    /** The time when the user first pressed the touch point. */
    private long touchDownTime;

    /** The offset from the thumb position of the user's drag. */
    private int touchOffset;

    /**
     * Holds a ScrollbarState constant. The touch and scroll paths, the slide end listener and
     * HideAnimatorListener all write it.
     */
    public int state = ScrollbarState.HIDDEN;
    /**
     * Cancelled on a press and on each move, scheduled with true after a fast scroll and with
     * false after a drag ends; fillTouchBounds reads its pending and pendingFlag fields.
     */
    public final DelayedAnimationRunnable autoHider = new DelayedAnimationRunnable(this, (byte) 0);

    /**
     * Non-null only while the fade-in runs; it is nulled at the end, after which getAlpha falls
     * back to an alpha based on state.
     */
    ValueAnimator fadeAnimator;
    public ValueAnimator hideAnimator;
    /**
     * Non-null while the slide started by animateTo runs; a touch cancels it.
     */
    public ValueAnimator slideAnimator;

    public ScrollbarController(Context context, ScrollbarHost listener) {
        this.listener = listener;
        thumbDrawables = new Drawable[] {
            ResourceUtils.getDrawable(context, R.drawable.scrolling_icon),
            ResourceUtils.getDrawable(context, R.drawable.scrolling_icon_horizontal)};
        // Only the first drawable's intrinsic size sets the thumb size.
        thumbWidth = thumbDrawables[0].getIntrinsicWidth();
        thumbHeight = thumbDrawables[0].getIntrinsicHeight();
        // E.g. a maximum fling velocity of 8000 px/s gives flingThreshold 2000 and
        // smallFlingThreshold 400, and a drag fling must then exceed 2000 / 3 = 666.
        flingThreshold = computeFlingThreshold(context, 25);
        smallFlingThreshold = computeFlingThreshold(context, 5);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trackPadding = context.getResources().getDimensionPixelSize(R.dimen.touch_slop);
        hitSlop = (int) DimensionUtils.dpToPx(48.0F);
        gestureDetector =
            new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public final boolean onFling(MotionEvent event, MotionEvent event1,
                        float velocityX, float velocityY) {
                    boolean ret = false;
                    // Only a fling during a drag counts. A consumed fling skips the rest of
                    // onTouchEvent, so the state stays DRAGGING until the slide's end listener
                    // sets VISIBLE.
                    if (isDragging() && Math.abs(velocityY) > (flingThreshold / 3)) {
                        if (velocityY > 0) {
                            // Flinging downwards.
                            animateTo(false);
                        } else {
                            // Flinging upwards.
                            animateTo(true);
                        }
                        ret = true;
                    }
                    return ret;
                }
            });
    }

    /** Returns the fling threshold for the given scaling percentage. */
    private static int computeFlingThreshold(Context context, int percentage) {
        // Multiplying before dividing keeps integer precision: 8000 * 5 / 100 = 400, whereas 5 /
        // 100 first would give 0.
        return ViewConfiguration.get(context).getScaledMaximumFlingVelocity() * percentage / 100;
    }

    private void updateThumbRect() {
        // Maps the offset to a thumb top between getTrackTop and getTrackBottom. E.g. with
        // trackRect top 100 and bottom 900, padding 10 and thumb height 60, the span is 90 to 850.
        // An offset of 500 out of a range of 1000 then gives a top of 90 + 0.5 * 760 = 470 and a
        // bottom of 530.
        float percentage = (float) scrollOffset / listener.getScrollRange();
        thumbRect.left = trackRect.right - thumbWidth;
        int trackTop = getTrackTop();
        thumbRect.top = trackTop + (int) (percentage * (getTrackBottom() - trackTop));
        thumbRect.right = trackRect.right;
        thumbRect.bottom = thumbRect.top + thumbHeight;
    }

    /**
     * Returns the top of the scrollbar track, which lies the track padding
     * above the top of the track rect.
     */
    private int getTrackTop() {
        return trackRect.top - trackPadding;
    }

    /** Returns the bottom of the scrollbar track. */
    private int getTrackBottom() {
        // Lowest thumb top, so the thumb's bottom edge can reach trackPadding below
        // trackRect.bottom.
        return trackRect.bottom - thumbHeight + trackPadding;
    }

    /** Reports the scrollbar bounds to the host. */
    void publishBounds() {
        // Reports the full-height column at the track's right edge, not the thumb's own rect.
        listener.updateBounds(
            trackRect.right - thumbWidth,
            trackRect.top,
            trackRect.right,
            trackRect.bottom);
    }

    public final void onScroll(float velocityX) {
        // Integer ratio of content range to track height. E.g. a range of 2000 over a track of 800
        // gives 2, so a hidden thumb is not shown for content that short.
        int ratio = listener.getScrollRange() / trackRect.height();
        // Once the thumb is visible, the lower threshold keeps it shown on slower scrolls, and the
        // ratio check no longer applies.
        boolean fast = state == ScrollbarState.VISIBLE;
        int threshold = fast ? smallFlingThreshold : flingThreshold;
        if (Math.abs(velocityX) < threshold || (!fast && ratio < 3))
            return;
        // Stops a running hide so the thumb can become VISIBLE again.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        // Only a hidden thumb fades in, from alpha 0 to 255 over 250 ms; the bounds are published
        // so the host learns where the thumb appears.
        if (state == ScrollbarState.HIDDEN) {
            fadeAnimator = ValueAnimator.ofInt(0, 255);
            fadeAnimator.setDuration(250);
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    fadeAnimator = null;
                }
            });
            fadeAnimator.start();
            publishBounds();
        }
        state = ScrollbarState.VISIBLE;
        // Positive velocity records direction 0, which a later tap on the thumb turns into a slide
        // to the top.
        direction = velocityX > 0 ? 0 : 1;
        autoHider.schedule(true);
    }

    /** Sets the scroll track region. */
    public final void setTrack(int top, int runCount, int ptr) {
        // The track always starts at x 0; runCount becomes its right edge, where the thumb is
        // anchored, and ptr its bottom.
        trackRect.set(0, top, runCount, ptr);
    }


    /** Fills the given rect with the current bounds of the thumb. */
    public final void fillTouchBounds(Rect r) {
        // A hidden thumb leaves r unchanged.
        if (state != ScrollbarState.HIDDEN) {
            if (state == ScrollbarState.VISIBLE
                    || state == ScrollbarState.DRAGGING) {
                // Re-reads the host position on each call so the thumb follows scrolling done
                // elsewhere.
                scrollOffset = listener.getScrollPosition();
                int oldTop = thumbRect.top;
                updateThumbRect();
                if (oldTop != thumbRect.top) {
                    // If the host moved the content during a drag, shifting touchOffset by the
                    // thumb's move makes the next MOVE start from the thumb's new place instead of
                    // snapping it back.
                    if (state == ScrollbarState.DRAGGING) {
                        touchOffset += (oldTop - thumbRect.top);
                    } else if (autoHider.pending
                            && autoHider.pendingFlag) {
                        // A moved thumb restarts a pending hider that has pendingFlag set.
                        autoHider.cancel();
                        autoHider.schedule(true);
                    }
                }
            }
            r.set(thumbRect);
            // While hiding, the reported rect slides right by the animation fraction times the
            // thumb width, e.g. 0.5 * 20 px = 10 px.
            if (state == ScrollbarState.HIDING) {
                    r.offset((int) (hideAnimator
                        .getAnimatedFraction()
                        * thumbWidth), 0);
            }
            // During the fade-in, bounds are republished on each call.
            if (fadeAnimator != null
                    && fadeAnimator.isRunning()) {
                publishBounds();
            }
        }
    }

    /**
     * Slides the host from its current position to 0 when up is true, otherwise to the full range,
     * over 200 ms. The end listener also runs after a cancel, so a cancelled slide still sets
     * VISIBLE, calls onDragEnd and schedules the hider.
     */
    final void animateTo(boolean up) {
        int target = up ? 0 : listener.getScrollRange();
        slideAnimator =
            ValueAnimator.ofInt(listener.getScrollPosition(), target);
        slideAnimator.setDuration(200);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                listener.scrollTo(((Integer) slideAnimator.getAnimatedValue())
                    .intValue());
            }
        });
        slideAnimator
            .addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd
                    (Animator animation) {
                    state = ScrollbarState.VISIBLE;
                    listener.onDragEnd();
                    autoHider.schedule(false);
                    slideAnimator = null;
                }
            });
        slideAnimator.start();
    }

    public final boolean isDragging() {
        return state == ScrollbarState.DRAGGING;
    }

    /** Handles touch events for this scrollbar. */
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        boolean ret = true;
        // A hiding or hidden thumb takes no touches and returns false.
        if (state != ScrollbarState.HIDING
            && state != ScrollbarState.HIDDEN) {
            if (gestureDetector.onTouchEvent(event))
                return ret;
            if (slideAnimator != null) {
                slideAnimator.cancel();
            }
            // Any touch on a shown thumb clears the hider's flag, so fillTouchBounds no longer
            // restarts it.
            autoHider.pendingFlag = false;
            touchArea.set(thumbRect);
            // A negative inset enlarges the hit area to at least hitSlop. E.g. a 20 px thumb with
            // a 48 px slop gives (20 - 48) / 2 = -14, which makes the area 48 px wide; a thumb
            // larger than hitSlop keeps its own size.
            int dX = Math.min((this.thumbWidth - hitSlop) / 2, 0);
            int dY = Math.min((this.thumbHeight - hitSlop) / 2, 0);
            touchArea.inset(dX, dY);
            if (action == MotionEvent.ACTION_DOWN
                    && touchArea.contains((int) event.getX(), (int) event.getY())) {
                autoHider.cancel();
                listener.onPressed();
                state = ScrollbarState.DRAGGING;
                lastTouchY = event.getY();
                // Offset of the grab point within the thumb, so each MOVE places the thumb top at
                // pointer y minus this value.
                touchOffset = (int) event.getY() - thumbRect.top;
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
                listener.onDragStart();
            } else if (state == ScrollbarState.DRAGGING) {
                final boolean cancel =
                    action == MotionEvent.ACTION_CANCEL;
                if (action == MotionEvent.ACTION_UP || cancel) {
                    if (!cancel) {
                        float currentY = event.getY();
                        // A release within touchSlop of the down point and under 500 ms after the
                        // press counts as a tap. It slides to the top if the last direction was 0
                        // and otherwise to the end, returning with the state still DRAGGING until
                        // the slide ends.
                        boolean closeTap = Math.abs(touchDownY - currentY) < touchSlop;
                        // Check if this was a full tap.
                        boolean slowTap = System.currentTimeMillis() - touchDownTime < 500L;
                        if (closeTap && slowTap) {
                            animateTo(direction == 0);
                            return ret;
                        }
                    }
                    // A release or cancel of a drag returns to VISIBLE, schedules the hider with
                    // false and reports the drag end to the host.
                    state = ScrollbarState.VISIBLE;
                    autoHider.schedule(false);
                    listener.onDragEnd();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float diffY = lastTouchY - event.getY();
                    // Direction changes only after moving at least touchSlop from the last
                    // recorded y; zeroing touchDownTime makes the release fail the 500 ms tap
                    // test.
                    if (Math.abs(diffY) >= touchSlop) {
                        direction = diffY > 0 ? 0 : 1;
                        lastTouchY = event.getY();
                        touchDownTime = 0L;
                    }
                    int newTop = (int) event.getY() - touchOffset;
                    int trackTop = getTrackTop();
                    int trackSize = getTrackBottom() - trackTop;
                    // Inverse of updateThumbRect, clamped to [0, range]. With the numbers above, a
                    // newTop of 470 gives (380 * 1000) / 760 = 500.
                    scrollOffset = CommonUtils.clamp(
                        (newTop - trackTop)
                            * listener.getScrollRange()
                            / trackSize, 0,
                            listener.getScrollRange());
                    // At either clamp end, touchOffset is re-based on the track end, so reversing
                    // the drag moves the thumb at once instead of first covering the overshoot.
                    if (scrollOffset == 0) {
                        touchOffset = (int) event.getY() - getTrackTop();
                    } else if (scrollOffset == listener.getScrollRange()) {
                        touchOffset = (int) event.getY() - getTrackBottom();
                    }
                    updateThumbRect();
                    listener.scrollTo(scrollOffset);
                    // Each move cancels any scheduled hider; it is rescheduled when the drag ends.
                    autoHider.cancel();
                }
            } else {
                // Touches that neither start nor continue a drag return false.
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    public final int getAlpha() {
        // Reads the fade's 0..255 value while it runs; otherwise the alpha is 0 when HIDDEN and
        // 255 in any other state.
        return (fadeAnimator != null)
            ? ((Integer) fadeAnimator.getAnimatedValue()).intValue()
            : (state == ScrollbarState.HIDDEN) ? 0 : 255;
    }

}
