/*
 * On every layout change, counts the visible children of the tab container and scales the
 * indicator horizontally to one over that count, so it spans one visible tab. Nothing happens
 * unless both the container and the indicator exist.
 */
package unnamed;

import android.view.View;

import com.opera.android.hub.internal.cricket.views.common.TabLayout;

public final class TabLayoutChangeListener implements View.OnLayoutChangeListener {
    final TabLayout tabLayout;

    private TabLayoutChangeListener(TabLayout layout) {
        tabLayout = layout;
    }

    public TabLayoutChangeListener(TabLayout layout, byte unused) {
        this(layout);
    }

    private void updateIndicator() {
        if (TabLayout.getTabContainer(tabLayout) != null  && TabLayout.getIndicator(tabLayout) != null) {
            // The count is reset first because incrementVisibleTabCount adds to the stored value.
            TabLayout.setVisibleTabCount(tabLayout, 0);
            for (int i = 0; i < TabLayout.getTabContainer(tabLayout).getChildCount(); i++) {
                if (TabLayout.getTabContainer(tabLayout).getChildAt(i).getVisibility() == View.VISIBLE) {
                    TabLayout.incrementVisibleTabCount(tabLayout);
                }
            }
            // With no visible tab the count becomes 1, which keeps the division below valid and
            // leaves the indicator at full width; with four children and one hidden, the count is
            // 3 and scaleX is about 0.333.
            if (TabLayout.getVisibleTabCount(tabLayout) == 0) {
                TabLayout.setVisibleTabCount(tabLayout, 1);
            }
            View indicator = TabLayout.getIndicator(tabLayout);
            indicator.setScaleX(1.0F / TabLayout.getVisibleTabCount(tabLayout));
        }
    }

    public static void updateIndicator(TabLayoutChangeListener instance) {
        instance.updateIndicator();
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        TabLayoutChangeListener.updateIndicator(this);
    }
}
