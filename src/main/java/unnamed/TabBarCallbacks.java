/*
 * Operations a tab bar calls to create, insert and remove tabs and to attach their views.
 */
package unnamed;

import android.view.View;

public interface TabBarCallbacks {
    Tab createTab(TabPrivacy tabPrivacy, Tab sourceTab);

    void addTab(Tab insertionPoint);

    void removeTab(Tab tab);

    void attachView(View content, int index);
}
