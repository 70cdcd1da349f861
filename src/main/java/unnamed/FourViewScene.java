/*
 * Gives four views of a fragment a staggered slide-in, no exit animation, and a reset that hides
 * all four.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

final class FourViewScene extends SceneViews {

    /**
     * Field initializers run after the SceneViews constructor, so root is already set when these
     * lookups run.
     */
    public final View firstView = findView(R.id.view1);
    public final View secondView = findView(R.id.view2);
    public final View thirdView = findView(R.id.view3);
    public final View fourthView = findView(R.id.view4);

    public FourViewScene(Fragment context) {
        super(context);
    }

    @Override
    void buildEnter(FragmentTransition transition) {
        // Each slide lasts 600 ms and they start at 350, 400 and 450 ms. addFinal adds a fixed 50
        // ms, so the fourth view starts at 500 ms and ends the transition.
        StaggerBuilder.forEnter(this, transition)
                .addView(firstView, 600, 350)
                .addWithOffset(secondView, 50)
                .addWithOffset(thirdView, 50)
                .addFinal(fourthView);
    }

    @Override
    void buildExit(FragmentTransition transition) {}

    @Override
    public void resetViews() {
        IoUtils.hideAll(firstView, secondView, thirdView, fourthView);
    }

}
