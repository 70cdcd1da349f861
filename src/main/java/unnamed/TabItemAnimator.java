/*
 * RecyclerView item animator that fades, scales and slides feed cards. animateRemove and
 * animateAdd only queue holders. runPendingRemoves starts the fade-out of removed items, then
 * moves queued adds into a batch in additionGroups and starts it through AddAnimationsRunner.
 * Holders sit in addAnimations or removeAnimations while animating and their end listeners take
 * them out, so isRunning stays true until every list is empty. Once nothing is running,
 * dispatchAnimationsFinished is called. endAnimation and endAllAnimations cancel animations and
 * put views back at their resting transform.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TabItemAnimator extends RecyclerAnimator {
    /**
     * Items from baseIndex to baseIndex + 7 get staggered fade-in delays in AddAnimationsRunner.
     */
    final int baseIndex;
    final AnimationTiming timing;
    final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Add batches waiting for their runner; a batch leaves when its animations have started, or
     * when endAnimation empties it.
     */
    final ArrayList<ArrayList<RecyclerHolder>> additionGroups = new ArrayList<>();
    private final ArrayList<RecyclerHolder> pendingAdds = new ArrayList<>();
    private final ArrayList<RecyclerHolder> pendingRemoves = new ArrayList<>();
    /**
     * Holders whose add or remove animation is running; the end listeners remove them.
     */
    ArrayList<RecyclerHolder> addAnimations = new ArrayList<>();
    ArrayList<RecyclerHolder> removeAnimations = new ArrayList<>();
    /**
     * Taken once, on first use, from a fresh ValueAnimator's default interpolator.
     */
    private TimeInterpolator interpolator;

    /**
     * Resting transform that every finished, ended or cancelled item view is returned to.
     */
    static void resetView(View view) {
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationY(0.0f);
        view.setTranslationX(0.0f);
    }

    /**
     * Walking from the end keeps the remaining indices valid when cancelling ends an animation and
     * its listener removes that holder from this same list.
     */
    private static void cancelAnimations(List<RecyclerHolder> holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            // Cleared before cancelling because a ViewPropertyAnimator keeps its start delay for
            // later animations on the reused view.
            holders.get(i).itemView.animate().setStartDelay(0L);
            holders.get(i).itemView.animate().cancel();
        }
    }

    public TabItemAnimator(AnimationTiming timing, int startIndex) {
        this.timing = timing;
        baseIndex = startIndex;
    }

    final void dispatchPendingIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Ends any animation already running on the holder, so a new add or remove starts from a fresh
     * state.
     */
    private void prepareInterpolator(final RecyclerHolder holder) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(interpolator);
        endAnimation(holder);
    }

    @Override
    public final void runPendingRemoves() {
        // Read before the loop and clear below, so it still shows whether this pass started any
        // fade-outs.
        final boolean removeAnimated = !pendingRemoves.isEmpty();
        for (final RecyclerHolder holder : pendingRemoves) {
            removeAnimations.add(holder);
            // Example: a removed card fades to transparent while sliding 88 dp down over
            // addDuration.
            holder.itemView.animate().alpha(0.0f).translationY(DensityUtils.dpToPx(88.0f))
                    .setInterpolator(accelerateInterpolator).setDuration(timing.addDuration)
                    .setListener(new AddAnimationListener(this, holder)).start();
        }
        pendingRemoves.clear();
        super.runPendingRemoves();
        if (!pendingAdds.isEmpty()) {
            // A copy, so holders queued by later animateAdd calls don't join this batch.
            final ArrayList<RecyclerHolder> adds = new ArrayList<>();
            adds.addAll(pendingAdds);
            additionGroups.add(adds);
            pendingAdds.clear();
            Runnable adder = new AddAnimationsRunner(this, adds);
            // Example with addDuration 300: after fade-outs the adds start 150 ms later; with
            // other work still running they start on the next animation frame; when idle they
            // start at once.
            if (isRunning() || removeAnimated) {
                long delay;
                if (removeAnimated) {
                    delay = timing.addDuration / 2;
                } else {
                    delay = 0L;
                }
                adds.get(0).itemView.postOnAnimationDelayed(adder, delay);
            } else {
                adder.run();
            }
        }
    }

    @Override
    public final boolean animateRemove(RecyclerHolder holder) {
        prepareInterpolator(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public final boolean isRunning() {
        return !addAnimations.isEmpty() || !removeAnimations.isEmpty() || !additionGroups.isEmpty() || !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || super.isRunning();
    }

    @Override
    public final boolean animateAdd(RecyclerHolder holder) {
        // Only these holder types get the custom fade-in; any other holder is left to the base
        // animator.
        boolean needImpressionTracking = holder instanceof BaseNewsViewHolder || holder instanceof ItemViewHolder || holder instanceof TrendingHeaderHolder || holder instanceof PairedCardsHolder || holder instanceof HorizontalCardsViewHolder || holder instanceof NestedListHolder;
        if (!needImpressionTracking) {
            return super.animateAdd(holder);
        }
        prepareInterpolator(holder);
        // Starting state that AddAnimationsRunner animates back from: slide-in cards start one
        // width to the right, others start transparent at 90% scale.
        if (holder instanceof SimpleCardHolder) {
            holder.itemView.setTranslationX(holder.itemView.getWidth());
        } else {
            holder.itemView.setAlpha(0.0f);
            holder.itemView.setScaleX(0.9f);
            holder.itemView.setScaleY(0.9f);
        }
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public final void endAnimation(RecyclerHolder holder) {
        // The holder is taken out of any add batch and its view reset; a batch left empty is
        // dropped, walking backward so removal by index is safe.
        super.endAnimation(holder);
        View view = holder.itemView;
        view.animate().setStartDelay(0L);
        view.animate().cancel();
        for (int i = additionGroups.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerHolder> holders = additionGroups.get(i);
            if (holders.remove(holder)) {
                resetView(view);
                cancelAnimation(holder);
                if (holders.isEmpty()) {
                    additionGroups.remove(i);
                }
            }
        }
        removeAnimations.remove(holder);
        addAnimations.remove(holder);
        dispatchPendingIfIdle();
    }

    @Override
    public final void endAllAnimations() {
        // Pending removes have not started, so they are only cancelled; pending adds already carry
        // their start transform, so their views are reset.
        for (int i = pendingRemoves.size() - 1; i >= 0; i--) {
            cancelAnimation(pendingRemoves.get(i));
            pendingRemoves.remove(i);
        }
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerHolder holder = pendingAdds.get(i);
            resetView(holder.itemView);
            cancelAnimation(holder);
            pendingAdds.remove(i);
        }
        for (int i = additionGroups.size() - 1; i >= 0; i--) {
            // Each batch is removed and emptied in place, so a runner still posted for it finds an
            // empty list.
            Iterator<RecyclerHolder> iterator = additionGroups.remove(i).iterator();
            while (iterator.hasNext()) {
                RecyclerHolder holder = iterator.next();
                resetView(holder.itemView);
                cancelAnimation(holder);
                iterator.remove();
            }
        }
        // Animations already running are cancelled last, after no pending work is left to start
        // them again.
        cancelAnimations(addAnimations);
        cancelAnimations(removeAnimations);
        super.endAllAnimations();
    }
}
