/*
 * Adds to the base fade transition by fading four scene views one after another. On the way out it
 * resets those views.
 */
package unnamed;

public final class FourStepEnterTransition extends FragmentFadeTransition {

    private FourViewScene scene;

    @Override
    public void onTransitionIn() {
        super.onTransitionIn();
        scene = new FourViewScene(fromFragment);
        // The views start at 500, 650, 800 and 1100 ms and each fade lasts 600 ms. The last fade
        // ends last, at 1700 ms, so it is the one handed to runAfterAnimation.
        ViewAnimations.fade(scene.firstView, true, 600, 500);
        ViewAnimations.fade(scene.secondView, true, 600, 650);
        ViewAnimations.fade(scene.thirdView, true, 600, 800);
        runAfterAnimation(ViewAnimations.fade(scene.fourthView, true, 600, 1100));
    }

    @Override
    protected void onTransitionOut() {
        super.onTransitionOut();
        // The scene is created in onTransitionIn, so this step relies on onTransitionIn having run
        // first.
        scene.resetViews();
    }

}
