/*
 * Base for a fragment's view group used in transitions. It finds views under the fragment's root,
 * and subclasses build enter and exit animations and reset their views.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

abstract class SceneViews {

    public final View root;

    public SceneViews(Fragment context) {
        // The root is read once, so a scene must be built after the fragment's view exists;
        // findView depends on it.
        root = context.getView();
    }

    /**
     * Finds a view in the fragment's root view.
     */
    final View findView(int resId) {
        return root.findViewById(resId);
    }

    abstract void resetViews();

    abstract void buildEnter(FragmentTransition transition);

    abstract void buildExit(FragmentTransition transition);
}
