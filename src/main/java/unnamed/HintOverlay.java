/*
 * Base for hints drawn in their own sub-panel window above an activity. show registers stored
 * subscribers, adds a touch-forwarding container holding the view to the window manager, fades it
 * in, posts HintShowing and schedules a one-second DismissTimeoutRunnable. hideAnimated fades out
 * and lets FadeOutListener call detachViews, while hideNow detaches at once. A non-null container
 * means the hint is showing, and hideRunnable tells detachViews whether the timeout was still
 * pending. Only one animator is kept at a time, and each new animation or hide cancels the
 * previous one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class HintOverlay implements Hint2 {
    Animator animator;
    private boolean dismissed;
    /**
     * Pending timeout task. It is cleared when it runs or on detach, which turns the
     * still-scheduled task into a no-op.
     */
    Runnable hideRunnable;
    /**
     * When set, hideAnimated runs a pending timeout immediately instead of letting detach report a
     * cancellation.
     */
    boolean runPendingOnHide;
    private ViewGroup container;
    private boolean enabled = true;
    /**
     * Only tryMarkShown changes this, moving it once to 2.
     */
    private int state = 1;
    private WindowManager windowManager;
    private List<Object> subscribers;
    private View.OnTouchListener touchListener;

    protected abstract View createView();

    protected abstract int getDuration();

    @Override
    public void show(Activity activity) {
        cancelAnimation();
        if (!isShowing()) {
            // Subscribers are registered on each show and are unregistered and cleared on hide, so
            // they must be added again before a later show.
            if (subscribers != null) {
                Iterator<Object> iterator = subscribers.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    EventBus.register(next);
                }
            }
            View hintView = createView();
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnTouchListener(touchListener);
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            container = new TouchFrameLayout(activity);
            // The window is not focusable, so key input stays with the activity. It is laid out in
            // screen coordinates from the top-left corner, on a translucent surface.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            windowManager.addView(container, layoutParams);
            container.addView(hintView);
            animateAlpha(true, new FadeInListener(this, hintView));
            EventBus.post(new HintShowing(this));
            // Counts the hint as shown once it has stayed on screen for a second
            hideRunnable = new DismissTimeoutRunnable(this);
            createView().postDelayed(hideRunnable, 1000);
        }
    }

    @Override
    public void hideAnimated() {
        cancelAnimation();
        if (isShowing()) {
            // Running the timeout here clears hideRunnable, so detachViews posts HintRemoved
            // rather than HintCancelled.
            if (hideRunnable != null && runPendingOnHide) {
                hideRunnable.run();
            }
            releaseSubscriptions();
            View hintView = createView();
            hintView.setOnTouchListener(null);
            animateAlpha(false, new FadeOutListener(this, hintView));
        }
    }

    @Override
    public void hideNow() {
        cancelAnimation();
        if (isShowing()) {
            releaseSubscriptions();
            createView().setOnTouchListener(null);
            detachViews();
        }
    }

    /**
     * Removes the window only if it is attached. It then posts HintCancelled if the timeout was
     * pending, otherwise HintRemoved, and in both cases HintDismissed.
     */
    final void detachViews() {
        if (container != null) {
            windowManager.removeView(container);
            container = null;
            windowManager = null;
        }
        if (hideRunnable != null) {
            hideRunnable = null;
            EventBus.post(new HintCancelled(this));
        } else {
            EventBus.post(new HintRemoved(this));
        }
        EventBus.post(new HintDismissed(this));
    }

    protected Object createSubscriber() {
        return null;
    }

    protected final void addSubscriber(Object obj) {
        if (subscribers == null) {
            subscribers = new ArrayList<>();
        }
        subscribers.add(obj);
    }

    protected void onCreated() {
    }

    protected boolean isShowAllowed() {
        return true;
    }

    /**
     * Returns true once the state has reached 2. Until then, each call asks isShowAllowed and
     * moves to 2 only when it agrees.
     */
    public final boolean tryMarkShown() {
        if (2 != state) {
            if (isShowAllowed()) {
                state = 2;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isShowing() {
        return container != null;
    }

    @Override
    public boolean isDismissed() {
        return dismissed;
    }

    private void releaseSubscriptions() {
        if (subscribers != null) {
            Iterator<Object> iterator = subscribers.iterator();
            while (iterator.hasNext()) {
                EventBus.unregister(iterator.next());
            }
            subscribers.clear();
        }
    }

    @Override
    public void unsubscribe() {
        releaseSubscriptions();
    }

    @Override
    public final void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void animateAlpha(boolean fadeIn, AnimatorListenerAdapter listener) {
        cancelAnimation();
        animator = fadeIn ? ObjectAnimator.ofFloat(createView(), "alpha", 0.0f, 1.0f) : ObjectAnimator.ofFloat(createView(), "alpha", 1.0f, 0.0f);
        animator.setDuration(getDuration());
        // The reset listener is added first, so animator is cleared before the caller's end
        // handler runs.
        animator.addListener(new AnimatorResetListener(this));
        animator.addListener(listener);
        animator.start();
    }
}
