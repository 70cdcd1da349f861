/*
 * Finishes a fade-out started by TabItemAnimator.runPendingRemoves: it cancels the holder's
 * animation state and drops the holder from removeAnimations, after which the base class resets
 * the view.
 */
package unnamed;

final class AddAnimationListener extends AnimationEndListener {
    final TabItemAnimator owner18;

    AddAnimationListener(TabItemAnimator animator, RecyclerHolder holder) {
        super(animator, holder);
        owner18 = animator;
    }

    @Override
    protected final void onFinished() {
        owner18.cancelAnimation(holder);
        owner18.removeAnimations.remove(holder);
    }
}
