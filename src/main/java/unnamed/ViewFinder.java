/*
 * Keeps a fragment's root view from construction time and finds child views by id under it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

abstract class ViewFinder
{
    public final View fragmentView;

    public ViewFinder(Fragment fragment)
    {
        fragmentView = fragment.getView();
    }

    final View findView(int id)
    {
        return fragmentView.findViewById(id);
    }
}
