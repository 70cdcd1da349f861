/*
 * Pairs an action bar with the content view it shows and keeps both as fields.
 */
package unnamed;

import android.view.View;

import com.opera.android.bar.ActionBar;

public class ActionBarView {
    final ActionBar bar;
    public final View view;

    public ActionBarView(ActionBar bar, View content) {
        this.view = content;
        this.bar = bar;
    }
}
