/*
 * Fades the root views of the two fragments and runs the transition's follow-up once the
 * fromFragment fade ends. On the way out it clears both roots' animations.
 */
package unnamed;

import android.view.View;

public class FragmentFadeTransition extends FragmentTransition {

    @Override
    public void onTransitionIn() {
        View childRoot = toFragment.getView();
        if (childRoot != null) {
            // The toFragment root fades over 500 ms with no delay, and the fromFragment root fades
            // over 500 ms after 250 ms. That second fade ends last, at 750 ms, so it drives
            // runAfterAnimation.
            ViewAnimations.fade(childRoot, false, 500, 0);
        }
        View parentRoot = fromFragment.getView();
        if (parentRoot != null) {
            runAfterAnimation(ViewAnimations.fade(parentRoot, true, 500, 250));
        }
    }

    @Override
    protected void onTransitionOut() {
        IoUtils.clearAnimation(toFragment.getView());
        IoUtils.clearAnimation(fromFragment.getView());
    }

}
