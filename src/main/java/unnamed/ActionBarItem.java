/*
 * Pairs a view with the action bar that owns it; neither reference can change after construction.
 */
package unnamed;

import android.view.View;

import com.opera.android.bar.ActionBar;

public class ActionBarItem {
    public final View view;
    final ActionBar bar;

    public ActionBarItem(ActionBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }
}
