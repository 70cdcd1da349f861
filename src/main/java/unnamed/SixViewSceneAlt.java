/*
 * A six-view scene with a staggered slide-in and slide-out, whose last enter slide triggers the
 * transition's follow-up.
 */
package unnamed;

import android.support.v4.app.Fragment;

final class SixViewSceneAlt extends SixViewScene {

    SixViewSceneAlt(Fragment context) {
        super(context);
    }

    @Override
    void buildEnter(FragmentTransition transition) {
        // Each slide lasts 600 ms, starting at 350, 400, 450 and 500 ms. The sixth view also
        // starts at 500 ms, and addFinal starts the fifth view at 550 ms.
        StaggerBuilder.forEnter(this, transition)
                .addView(firstView, 600, 350)
                .addWithOffset(secondView, 50)
                .addWithOffset(thirdView, 50)
                .addWithOffset(fourthView, 50)
                .addWithOffset(sixthView, 0)
                .addFinal(fifthView);
    }

    @Override
    void buildExit(FragmentTransition transition) {
        // Exit slides start at 0, 50, 100, 150, 150 and 200 ms, with durations from 650 to 850 ms,
        // so the fifth view ends last at 1050 ms.
        StaggerBuilder.forExit(this, transition)
                .addView(firstView, 650, 0)
                .addAfterOffset(secondView, 50, 700)
                .addAfterOffset(thirdView, 50, 750)
                .addAfterOffset(fourthView, 50, 800)
                .addAfterOffset(sixthView, 0, 800)
                .addAfterOffset(fifthView, 50, 850);
    }

    @Override
    void resetViews() {
        super.resetViews();
        // After the six views are hidden, the sixth view's animation is also cleared.
        IoUtils.clearAnimation(sixthView);
    }

}
