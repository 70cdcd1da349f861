package unnamed;

public final class ThreeStepEnterTransition extends SharedElementTransition {

    private ThreeViewScene scene;

    @Override
    public void onTransitionIn() {
        super.onTransitionIn();
        scene = new ThreeViewScene(fromFragment);
        // Each view's fade starts later than the previous one, so the third view runs last and the
        // transition waits only on it.
        ViewAnimations.fadeAnimation(scene.firstView, true, 600, 500);
        ViewAnimations.fadeAnimation(scene.secondView, true, 600, 650);
        runAfterAnimation(ViewAnimations.fadeAnimation(scene.thirdView, true, 600, 1000));
    }

    @Override
    protected void onTransitionOut() {
        super.onTransitionOut();
        scene.resetViews();
    }

}
