/*
 * Moves the tab indicator with the pager: onPageSelected places it at the selected tab, and
 * onPageScrolled slides it between tabs while the pages move. Both take a tab width as the
 * layout's width divided by TabLayout.getTabCount, so the tab count must not be zero, and both do
 * nothing without an indicator.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.opera.android.hub.internal.cricket.views.common.TabLayout;

/**
 * Update the indicator view to match the current page position.
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabLayout tabLayout;

    private TabPageChangeListener(TabLayout layout) {
        tabLayout = layout;
    }

    public TabPageChangeListener(TabLayout layout, byte unused) {
        this(layout);
    }

    @Override
    public final void onPageSelected(int position) {
        if (TabLayout.getIndicator(tabLayout) != null) {
            // Integer division drops the remainder: a width of 1000 with 3 tabs gives 333 per tab,
            // so tab 2 sits at 666.
            int tabWidth = tabLayout.getWidth() / TabLayout.getTabCount(tabLayout);
            View indicator = TabLayout.getIndicator(tabLayout);
            indicator.setTranslationX((float) (tabWidth * position));
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (TabLayout.getIndicator(tabLayout) != null) {
            int tabWidth = tabLayout.getWidth() / TabLayout.getTabCount(tabLayout);

            // Min x coordinate for the new position.
            int minX = position * tabWidth;

            // Max x coordinate for the new position.
            int maxX = (position + 1) * tabWidth;

            // maxX - minX always equals tabWidth, so x = minX + tabWidth * positionOffset; with
            // tabWidth 300, position 1 and offset 0.5, x is 450.
            float x = ((float) (maxX - minX)) * positionOffset + minX;

            View indicator = TabLayout.getIndicator(tabLayout);
            indicator.setTranslationX(x);
        }
    }

    /**
     * Scroll state changes need no indicator update.
     */
    @Override
    public final void onPageScrollStateChanged(int unused) {
    }
}
