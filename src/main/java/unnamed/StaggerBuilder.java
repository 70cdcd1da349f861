/*
 * Chains slide animations over a scene's views, with each step's start offset building on the
 * last. A builder is made for enter or exit, started with addView, and optionally ended with
 * addFinal.
 */
package unnamed;

import android.view.View;

final class StaggerBuilder {

    private final SceneViews scene;
    private final FragmentTransition transition;
    private final boolean enter;
    /**
     * The duration and offset from the last addView call. Later steps add to the offset.
     */
    private int duration;
    private int offset;

    private StaggerBuilder(SceneViews group, FragmentTransition transition, boolean enter) {
        scene = group;
        this.transition = transition;
        this.enter = enter;
    }

    /**
     * Must come first in a chain, because it sets the duration and offset that later steps build
     * on.
     */
    final StaggerBuilder addView(View view, int duration, int offset) {
        this.duration = duration;
        this.offset = offset;
        ViewAnimations.slide(scene.root, view, enter, duration, offset);
        return this;
    }

    /**
     * Reuses the duration from addView. For example, addView(a, 600, 350) followed by this with 50
     * slides b for 600 ms from 400 ms.
     */
    final StaggerBuilder addWithOffset(View view, int dOffset) {
        return addAfterOffset(view, dOffset, duration);
    }

    /**
     * The offset adds up across calls. The third argument is used as this slide's duration as is
     * and is not stored.
     */
    final StaggerBuilder addAfterOffset(View view, int dOffset, int dDuration) {
        offset += dOffset;
        ViewAnimations.slide(scene.root, view, enter, dDuration, offset);
        return this;
    }

    /**
     * Adds a fixed 50 ms and uses the addView duration. This is the only step that passes its
     * animation to runAfterAnimation.
     */
    final void addFinal(View view) {
        offset += 50;
        transition.runAfterAnimation(
                ViewAnimations.slide(scene.root, view, enter, duration, offset));
    }

    static StaggerBuilder forEnter(SceneViews viewGroup, FragmentTransition transition) {
        return new StaggerBuilder(viewGroup, transition, true);
    }

    static StaggerBuilder forExit(SceneViews viewGroup, FragmentTransition transition) {
        return new StaggerBuilder(viewGroup, transition, false);
    }

}
