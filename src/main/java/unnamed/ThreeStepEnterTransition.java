/*
 * Adds to the base fade transition by fading three scene views in turn. On the way out it resets
 * them.
 */
package unnamed;

public final class ThreeStepEnterTransition extends FragmentFadeTransition {

    private ThreeViewScene scene;

    @Override
    public void onTransitionIn() {
        super.onTransitionIn();
        scene = new ThreeViewScene(fromFragment);
        // The fades start at 500, 650 and 1000 ms and last 600 ms each. The third ends last, at
        // 1600 ms, so it drives runAfterAnimation.
        ViewAnimations.fade(scene.firstView, true, 600, 500);
        ViewAnimations.fade(scene.secondView, true, 600, 650);
        runAfterAnimation(ViewAnimations.fade(scene.thirdView, true, 600, 1000));
    }

    @Override
    protected void onTransitionOut() {
        super.onTransitionOut();
        scene.resetViews();
    }

}
