/*
 * Finishes a fade-in or slide-in started by AddAnimationsRunner: it cancels the holder's animation
 * state and drops the holder from addAnimations, after which the base class resets the view.
 */
package unnamed;

final class RemoveAnimationListener extends AnimationEndListener {
    final TabItemAnimator owner17;

    RemoveAnimationListener(TabItemAnimator animator, RecyclerHolder holder) {
        super(animator, holder);
        owner17 = animator;
    }

    @Override
    protected final void onFinished() {
        owner17.cancelAnimation(holder);
        owner17.addAnimations.remove(holder);
    }
}
