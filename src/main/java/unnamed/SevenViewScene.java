/*
 * Extends the six-view scene with a seventh view that slides together with the fourth and sixth
 * views on both enter and exit.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

final class SevenViewScene extends SixViewScene {

    public final View extraView = findView(R.id.view10);

    SevenViewScene(Fragment context) {
        super(context);
    }

    @Override
    void buildEnter(FragmentTransition transition) {
        // Starts are 350, 400, 450 and 500 ms for the first four views, then 500 ms for the extra
        // and sixth views. addFinal moves the fifth view to 550 ms. Each slide lasts 600 ms.
        StaggerBuilder.forEnter(this, transition)
                .addView(firstView, 600, 350)
                .addWithOffset(secondView, 50)
                .addWithOffset(thirdView, 50)
                .addWithOffset(fourthView, 50)
                .addWithOffset(extraView, 0)
                .addWithOffset(sixthView, 0)
                .addFinal(fifthView);
    }

    @Override
    void buildExit(FragmentTransition transition) {
        // Exit slides start at 0, 50, 100, 150, 150, 150 and 200 ms. Their durations of 650 to 850
        // ms make them end at 650, 750, 850, 950, 950, 950 and 1050 ms.
        StaggerBuilder.forExit(this, transition)
                .addView(firstView, 650, 0)
                .addAfterOffset(secondView, 50, 700)
                .addAfterOffset(thirdView, 50, 750)
                .addAfterOffset(fourthView, 50, 800)
                .addAfterOffset(extraView, 0, 800)
                .addAfterOffset(sixthView, 0, 800)
                .addAfterOffset(fifthView, 50, 850);
    }

    @Override
    void resetViews() {
        super.resetViews();
        // The superclass hides six views; the extra view only has its animation cleared here.
        IoUtils.clearAnimation(extraView);
    }

}
