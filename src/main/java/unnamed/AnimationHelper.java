/*
 * Picks the animation for a view that is entering or leaving, and tracks whether that animation is
 * still running. prepareAnimation takes an Animation from the provider, the caller or a resource;
 * failing those, it builds a 220 ms ValueAnimator for three transit codes. On enter it can raise
 * the view to a hardware layer and attaches an end listener that posts layerResetTask. That task
 * restores the saved layer type and moves the shared stateHolder from 1 to 2. Each call also sets
 * stateHolder and can post a ShownEvent, so state 1 means running, 2 means finished and 0 covers
 * exits.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;

public final class AnimationHelper {

    /**
     * Gates every stateHolder update; it is set by refreshTracking and stays false until that
     * method is called.
     */
    boolean trackingEnabled;
    public boolean useHardwareLayer;
    public boolean notifyOnChange;
    private AnimationProvider animationProvider;
    final TrackingState stateHolder;
    /**
     * Layer type the view had before an enter animation switched it to hardware; layerResetTask
     * puts it back.
     */
    int savedLayerType;
    /**
     * Weak so the view is not kept alive by this helper; it is replaced on each enter call and
     * cleared on exit.
     */
    WeakReference<View> animatedViewRef;
    Runnable layerResetTask;

    {
        this.stateHolder = new TrackingState();
        // Runs on the view's thread after an enter animation ends, and moves the state only from 1
        // to 2, so a later call that already set 0 or 2 is not overwritten.
        this.layerResetTask = new Runnable() {
            public final void run() {
                View view = animatedViewRef.get();
                if (view != null && useHardwareLayer) {
                    view.setLayerType(savedLayerType, null);
                }
                if (trackingEnabled && stateHolder.state == 1) {
                    stateHolder.setState(2);
                }
            }
        };
    }

    /**
     * Tracking is off when DimensionUtils.isTablet() returns true; the method returns this for
     * chaining.
     */
    public final AnimationHelper refreshTracking() {
        this.trackingEnabled = !DimensionUtils.isTablet();
        return this;
    }

    public final Animation prepareAnimation(Context context, View view, Animation anim, int transit, boolean enter,
            int resourceId) {
        Animator animator = null;
        int finalState = 0;
        Animation result;
        if (this.animationProvider != null) {
            result = this.animationProvider.createAnimation(context, enter);
        } else {
            result = anim;
        }
        // The resource is only a fallback, used when neither the provider nor the caller supplied
        // an animation.
        if (result == null && resourceId != 0) {
            result = AnimationUtils.loadAnimation(context, resourceId);
        }
        if (result == null) {
            switch (transit) {
                case 4097: // TRANSIT_FRAGMENT_OPEN
                case 4099: // TRANSIT_FRAGMENT_FADE
                case 8194: // TRANSIT_FRAGMENT_CLOSE
                    animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(220L);
            }
        }
        if (result != null || animator != null) {
            if (enter) {
                if (this.useHardwareLayer) {
                    this.savedLayerType = view.getLayerType();
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                this.animatedViewRef = new WeakReference<View>(view);
                if (result != null) {
                    result.setAnimationListener(new SimpleAnimationListener() {
                        // Counts starts minus ends, so layerResetTask is posted only once the
                        // animation has ended as many times as it started.
                        private int activeCount;
                        public final void onAnimationStart(Animation anim) {
                            this.activeCount++;
                        }
                        public final void onAnimationEnd(Animation anim) {
                            this.activeCount--;
                            if (this.activeCount == 0) {
                                view.post(layerResetTask);
                            }
                        }
                    });
                } else {
                    animator.addListener(new AnimatorListenerAdapter() {
                        public final void onAnimationEnd(Animator animation) {
                            view.post(layerResetTask);
                        }
                    });
                }
                // State 1 marks an enter animation in progress until layerResetTask moves it to 2.
                finalState = 1;
            } else {
                // animatedViewRef is null until an enter call has set it.
                View animatedView = this.animatedViewRef != null ? this.animatedViewRef.get() : null;
                if (this.useHardwareLayer && animatedView != null) {
                    animatedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                if (this.animatedViewRef != null) {
                    this.animatedViewRef.clear();
                }
            }
        } else if (enter) {
            // An enter with nothing to animate is complete at once: a null anim, resourceId 0 and
            // transit 0 give state 2, and a ShownEvent with shown false when notifyOnChange is
            // set.
            finalState = 2;
        }
        if (this.trackingEnabled) {
            this.stateHolder.setState(finalState);
        }
        // shown is false for states 1 and 2, and true for 0, which every exit call produces.
        if (this.notifyOnChange) {
            boolean shown;
            switch (finalState) {
                case 2:
                case 1:
                    shown = false;
                    break;
                default:
                    shown = true;
            }
            EventBus.post(new ShownEvent(shown));
        }
        // Started only after its end listener is attached and the state has been published.
        if (animator != null) {
            animator.start();
        }
        return result;
    }

}
