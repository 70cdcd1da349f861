/*
 * Looks up six named views in a fragment's root and hides all of them on reset. Subclasses supply
 * the enter and exit animations.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

abstract class SixViewScene extends SceneViews {

    /**
     * The field order does not follow the ids. The fifth field maps to view4, which subclasses
     * animate last.
     */
    public final View firstView = findView(R.id.view7);
    public final View secondView = findView(R.id.view5);
    public final View thirdView = findView(R.id.view8);
    public final View fourthView = findView(R.id.view9);
    public final View fifthView = findView(R.id.view4);
    public final View sixthView = findView(R.id.view11);

    SixViewScene(Fragment context) {
        super(context);
    }

    @Override
    void resetViews() {
        // Hides the six views through the helper.
        IoUtils.hideAll(firstView, secondView, thirdView, fourthView, fifthView, sixthView);
    }

    @Override
    abstract void buildEnter(FragmentTransition transition);

    @Override
    abstract void buildExit(FragmentTransition transition);
}
