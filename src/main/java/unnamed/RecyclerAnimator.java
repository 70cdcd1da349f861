package unnamed;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * The support library's default item animator seen through the app's RecyclerHolder: subclasses
 * take over adds, removes and the first step of a pending run (runPendingRemoves) for the holders
 * they know and hand every other holder back to the default animations.
 */
public abstract class RecyclerAnimator extends DefaultItemAnimator {

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        return holder instanceof RecyclerHolder ? animateRemove((RecyclerHolder) holder) : super.animateRemove(holder);
    }

    public boolean animateRemove(RecyclerHolder holder) {
        return super.animateRemove(holder);
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        return holder instanceof RecyclerHolder ? animateAdd((RecyclerHolder) holder) : super.animateAdd(holder);
    }

    public boolean animateAdd(RecyclerHolder holder) {
        return super.animateAdd(holder);
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder holder) {
        if (holder instanceof RecyclerHolder) {
            endAnimation((RecyclerHolder) holder);
        } else {
            super.endAnimation(holder);
        }
    }

    public void endAnimation(RecyclerHolder holder) {
        super.endAnimation(holder);
    }

    @Override
    public final void runPendingAnimations() {
        runPendingRemoves();
    }

    /** Starts the subclass's own pending work; the default pending animations run in super's. */
    public void runPendingRemoves() {
        super.runPendingAnimations();
    }

    @Override
    public final void endAnimations() {
        endAllAnimations();
    }

    public void endAllAnimations() {
        super.endAnimations();
    }

    /** Tells the RecyclerView that the holder's animation is over (ended or dropped). */
    final void cancelAnimation(RecyclerHolder holder) {
        dispatchAnimationFinished(holder);
    }
}
