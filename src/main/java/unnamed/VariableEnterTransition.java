/*
 * Adds to the base fade transition by fading six scene views in sequence. It skips the first and
 * third views when they are not visible, which pulls the later fades earlier.
 */
package unnamed;

import android.view.View;

public final class VariableEnterTransition extends FragmentFadeTransition {

    private SixViewSceneAlt scene;

    @Override
    public void onTransitionIn() {
        super.onTransitionIn();
        scene = new SixViewSceneAlt(fromFragment);
        // If both the first and third views are visible, the starts are 500, 650, 800, 950 for the
        // fourth and sixth views together, and 1100 ms for the fifth. If neither is visible, the
        // second view starts at 500, the fourth and sixth at 650, and the fifth at 800 ms.
        int delay = 500;
        if (scene.firstView.getVisibility() == View.VISIBLE) {
            ViewAnimations.fade(scene.firstView, true, 600, delay);
            delay += 150;
        }
        // The second, fourth, sixth and fifth views are faded whatever their visibility.
        ViewAnimations.fade(scene.secondView, true, 600, delay);
        delay += 150;
        if (scene.thirdView.getVisibility() == View.VISIBLE) {
            ViewAnimations.fade(scene.thirdView, true, 600, delay);
            delay += 150;
        }
        ViewAnimations.fade(scene.fourthView, true, 600, delay);
        ViewAnimations.fade(scene.sixthView, true, 600, delay);
        delay += 150;
        runAfterAnimation(ViewAnimations.fade(scene.fifthView, true, 600, delay));
    }

    @Override
    protected void onTransitionOut() {
        super.onTransitionOut();
        scene.resetViews();
    }

}
