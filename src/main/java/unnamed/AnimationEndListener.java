/*
 * Base end-listener for TabItemAnimator item animations. On end it clears the start delay,
 * detaches itself so it can't fire again for this animator, runs the subclass's onFinished, resets
 * the view's transform and lets the animator report completion once nothing else is running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

abstract class AnimationEndListener extends AnimatorListenerAdapter {
    final TabItemAnimator animator;
    final RecyclerHolder holder;

    protected abstract void onFinished();

    AnimationEndListener(TabItemAnimator animator, RecyclerHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.setStartDelay(0L);
        animation.removeListener(this);
        onFinished();
        // Reset comes after onFinished, so the view is back at rest before dispatchPendingIfIdle
        // checks whether everything has finished.
        TabItemAnimator.resetView(holder.itemView);
        animator.dispatchPendingIfIdle();
    }
}
