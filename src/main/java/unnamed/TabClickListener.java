/*
 * Click handler that passes the clicked tab view to TabLayout.selectTab for its layout; the byte
 * constructor only forwards to the private one.
 */
package unnamed;

import android.view.View;

import com.opera.android.hub.internal.cricket.views.common.TabLayout;

public final class TabClickListener implements View.OnClickListener {
    final TabLayout tabLayout;

    private TabClickListener(TabLayout layout) {
        tabLayout = layout;
    }

    public TabClickListener(TabLayout layout, byte unused) {
        this(layout);
    }

    @Override
    public final void onClick(View view) {
        TabLayout.selectTab(tabLayout, view);
    }
}
