package unnamed;

public final class FourStepEnterTransition extends SharedElementTransition {

    private FourViewScene scene;

    @Override
    public void onTransitionIn() {
        super.onTransitionIn();
        scene = new FourViewScene(fromFragment);
        // Same stagger as the three-step version plus a fourth view. The last fade starts at 1100,
        // and the transition waits on it.
        ViewAnimations.fadeAnimation(scene.firstView, true, 600, 500);
        ViewAnimations.fadeAnimation(scene.secondView, true, 600, 650);
        ViewAnimations.fadeAnimation(scene.thirdView, true, 600, 800);
        runAfterAnimation(ViewAnimations.fadeAnimation(scene.fourthView, true, 600, 1100));
    }

    @Override
    protected void onTransitionOut() {
        super.onTransitionOut();
        scene.resetViews();
    }

}
