package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;

/**
 * Helper class for view animation.
 */
@SuppressWarnings("PackageVisibleField")
public final class ViewAnimationHelper
{
    /**
     * Whether hardware layer should be activated.
     */
    public boolean hardwareLayer;

    /**
     * Whether layer counting is enabled.
     */
    boolean layerEnabled;

    /**
     * An object to provide custom animation.
     */
    public AnimationProvider animationProvider;

    /**
     * Whether to send transition event
     */
    public boolean notifyEnabled;

    /**
     * Animation state: 0 = none, 1 = transit-in animation running, 2 = transit-in finished or not animated.
     */
    final ActiveCounter layerState = new ActiveCounter();

    /**
     * Task to reset layer mode once the transit-in animation has finished.
     */
    Runnable layerResetTask = new Runnable()
                               {
                                   // Posted once the transit-in animation ends. It restores the
                                   // layer type saved in prepareAnimation and only moves state 1
                                   // to 2, so a state set later (0 or 2) is kept.
                                   @Override
                                   public void run()
                                   {
                                       // Reset hardware layer
                                       View view = targetView.get();

                                       // The view is held only weakly and may already be gone. The
                                       // layer is also left alone when hardwareLayer is off.
                                       if (view != null && hardwareLayer)
                                       {
                                           view.setLayerType(originalLayerType, null);
                                       }

                                       // If layer state is still 1, reset to 2 so there is no animation running
                                       if (layerEnabled && layerState.count == 1)
                                       {
                                           layerState.setCount(2);
                                       }
                                   }
                               };

    /**
     * WeakReference to view
     */
    WeakReference<View> targetView;

    /**
     * Original layer type
     */
    int originalLayerType;

    /**
     * Apply transition animation to a view. During a transit-in animation, its layer type may be set to hardware.
     *
     * @param context     Context
     * @param view        View to animate
     * @param anim        An {@link Animation} object to use
     * @param transit     Fragment transition code
     * @param transitIn   Whether the animation means that the target fragment transit from hidden to visible
     * @param defaultAnim Default animation resource ID, or 0 if none
     */
    public final Animation prepareAnimation(Context context, View view, Animation anim, int transit, boolean transitIn, int defaultAnim)
    {
        // Customized animation will be used, otherwise fall back to default animation
        if (animationProvider != null)
        {
            // The provider's result replaces the passed Animation even when it is null. A null
            // result then falls back to defaultAnim.
            anim = animationProvider.createAnimation(context, transitIn);
        }

        if (anim == null && defaultAnim != 0)
        {
            anim = AnimationUtils.loadAnimation(context, defaultAnim);
        }

        // If Android built-in animation is not used and an animation is needed, use property animator
        Animator animator = null;

        if (anim == null)
        {
            // Only transit codes 4097, 8194 and 4099 get a 220 ms ValueAnimator fallback. Any
            // other code with no Animation runs nothing and counts as "no animation".
            switch (transit)
            {
                case 8194: // fragment close
                case 4097: // fragment open
                    // Animate an invisible property as fallback
                    animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(220);
                    break;

                case 4099: // fragment fade
                    animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(220);
                    break;
            }
        }

        // New layer state
        int pendingState = 0;

        if (anim != null || animator != null)
        {
            if (transitIn)
            {
                // If this is a transit-in operation, turn on hardware layer, and this layer will be reset when the
                // animation finishes
                if (hardwareLayer)
                {
                    // Saved before switching so layerResetTask can restore it. A second transit-in
                    // before the reset overwrites the saved value.
                    originalLayerType = view.getLayerType();
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                // Held weakly so the helper does not keep the view alive.
                targetView = new WeakReference<>(view);

                if (anim != null)
                {
                    anim.setAnimationListener(new SimpleAnimationListener()
                    {
                        // Counts starts minus ends. The reset is posted only when every started
                        // run of this Animation has ended.
                        private int activeAnimations;

                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                            activeAnimations++;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            activeAnimations--;

                            if (activeAnimations == 0)
                            {
                                view.post(layerResetTask);
                            }
                        }
                    });
                }
                else
                {
                    // Property animator will be used
                    animator.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            view.post(layerResetTask);
                        }
                    });
                }

                pendingState = 1;
            }
            else
            {
                // Transit-out: put the last target view on a hardware layer and drop the reference

                View target = (targetView != null ? targetView.get() : null);

                // Uses the view saved by the last transit-in, not the view passed in.
                if (hardwareLayer && target != null)
                {
                    target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                if (targetView != null)
                {
                    targetView.clear();
                }

                pendingState = 0;
            }
        }
        else
        {
            // No animation at all
            pendingState = (transitIn ? 2 : 0);
        }

        // The state is written only when refreshEnabled has turned counting on.
        if (layerEnabled)
        {
            layerState.setCount(pendingState);
        }

        if (notifyEnabled)
        {
            boolean active = false;

            // Only state 0 gives true. States 1 (running) and 2 (finished or not animated) both
            // give false.
            switch (pendingState)
            {
                case 1:
                case 2:
                    active = false;
                    break;

                default:
                    active = true;
            }

            EventBus.post(new TransitionEvent(active));
        }

        // Started last, so state 1 and the event are already set before the end listener can post
        // the reset.
        if (animator != null)
        {
            animator.start();
        }

        return anim;
    }

    /**
     * Counting is off on a legacy (Dalvik) device. Returns this for chaining.
     */
    public final ViewAnimationHelper refreshEnabled()
    {
        layerEnabled = !DeviceEnv.isLegacyVm();
        return this;
    }

}
