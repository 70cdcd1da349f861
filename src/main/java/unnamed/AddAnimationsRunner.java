/*
 * Starts the fade-in or slide-in animations for one batch of holders that
 * TabItemAnimator.runPendingRemoves queued, then retires the batch. Each holder enters
 * addAnimations before its animation starts, so isRunning stays true until RemoveAnimationListener
 * takes the holder out again.
 */
package unnamed;

import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

final class AddAnimationsRunner implements Runnable {
    final TabItemAnimator owner;
    final ArrayList batch;

    AddAnimationsRunner(TabItemAnimator animator, ArrayList list) {
        owner = animator;
        batch = list;
    }

    @Override
    public final void run() {
        for (RecyclerHolder holder : (ArrayList<RecyclerHolder>)batch) {
            TabItemAnimator animator = owner;
            animator.addAnimations.add(holder);
            ViewPropertyAnimator animation;
            // Slide-in cards move back from the one-width offset set in animateAdd to x 0, using
            // the move duration.
            if (holder instanceof SimpleCardHolder) {
                animation = holder.itemView.animate().x(0.0f).setInterpolator(animator.accelerateInterpolator)
                        .setDuration(animator.timing.moveDuration);
            } else {
                animation = holder.itemView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                        .setDuration(animator.timing.addDuration).setInterpolator(animator.decelerateInterpolator);
                int itemIndex = holder.getIndex();
                int maxIndex = animator.baseIndex + 8;
                int startDelay = 0;
                // Items near the start index fade in one after another.
                if (itemIndex >= animator.baseIndex && itemIndex < maxIndex) {
                    // Worked example: addDuration 300, baseIndex 2: index 2 waits 150 - 50 = 100
                    // ms, index 4 waits 150 + 50 = 200 ms, and index 10 (past baseIndex + 7)
                    // starts at once.
                    startDelay = (animator.timing.addDuration / 2) + ((itemIndex - animator.baseIndex - 1) * 50);
                }
                // The delay is always set, even to 0, because a ViewPropertyAnimator keeps its
                // start delay for later animations on the same view.
                animation = animation.setStartDelay(startDelay);
            }
            animation.setListener(new RemoveAnimationListener(animator, holder));
            animation.start();
        }
        // Emptying the batch and dropping it from additionGroups leaves addAnimations as the
        // record of these holders for isRunning.
        batch.clear();
        owner.additionGroups.remove(batch);
    }
}
