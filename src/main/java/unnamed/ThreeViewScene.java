/*
 * Looks up three views in a fragment. Its only animation is a staggered exit slide, and its reset
 * hides them.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

final class ThreeViewScene extends SceneViews {

    public final View firstView = findView(R.id.view5);
    public final View secondView = findView(R.id.view12);
    public final View thirdView = findView(R.id.view6);

    public ThreeViewScene(Fragment context) {
        super(context);
    }

    @Override
    void buildEnter(FragmentTransition transition) {}

    @Override
    void buildExit(FragmentTransition transition) {
        // Starts are 0, 50 and 100 ms, with durations of 750, 800 and 850 ms, so the views end at
        // 750, 850 and 950 ms.
        StaggerBuilder.forExit(this, transition)
                .addView(firstView, 750, 0)
                .addAfterOffset(secondView, 50, 800)
                .addAfterOffset(thirdView, 50, 850);
    }

    @Override
    void resetViews() {
        IoUtils.hideAll(firstView, secondView, thirdView);
    }

}
