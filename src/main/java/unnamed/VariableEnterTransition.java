package unnamed;

import android.view.View;

public final class VariableEnterTransition extends SharedElementTransition {

    private SixViewSceneAlt scene;

    @Override
    public void onTransitionIn() {
        super.onTransitionIn();
        scene = new SixViewSceneAlt(fromFragment);
        // Offsets grow by 150 per step, but a hidden first or third view uses no step. With both
        // hidden: second at 500, fourth and sixth at 650, fifth at 800.
        int delay = 500;
        if (scene.firstView.getVisibility() == View.VISIBLE) {
            ViewAnimations.fadeAnimation(scene.firstView, true, 600, delay);
            delay += 150;
        }
        ViewAnimations.fadeAnimation(scene.secondView, true, 600, delay);
        delay += 150;
        if (scene.thirdView.getVisibility() == View.VISIBLE) {
            ViewAnimations.fadeAnimation(scene.thirdView, true, 600, delay);
            delay += 150;
        }
        ViewAnimations.fadeAnimation(scene.fourthView, true, 600, delay);
        ViewAnimations.fadeAnimation(scene.sixthView, true, 600, delay);
        delay += 150;
        runAfterAnimation(ViewAnimations.fadeAnimation(scene.fifthView, true, 600, delay));
    }

    @Override
    protected void onTransitionOut() {
        super.onTransitionOut();
        scene.resetViews();
    }

}
