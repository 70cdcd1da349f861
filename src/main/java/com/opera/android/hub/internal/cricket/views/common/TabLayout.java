/*
 * Draws a row of tab views with a sliding indicator bar and ties them to a ViewPager.
 * onFinishInflate maps each tab child to its position, gives each tab a shared click listener and
 * sizes the indicator to one tab's share of the width. After every layout pass it recomputes that
 * share from the visible tabs only. setViewPager moves the page change listener to the new pager,
 * and selectTab turns a tab view back into a page index. The static methods read or act on the
 * fields of the instance they are given.
 */
package com.opera.android.hub.internal.cricket.views.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.R;
import unnamed.TabClickListener;
import unnamed.TabPageChangeListener;

public class TabLayout extends FrameLayout {

    /**
     * The keys are weak, so the map does not keep removed tab views alive.
     */
    private final Map<View, Integer> tabIndexMap = new WeakHashMap<View, Integer>();
    private final TabPageChangeListener pageChangeListener = new TabPageChangeListener(this, (byte) 0);
    ViewGroup tabContainer;
    /**
     * Number of visible tabs, at least 1 after a layout pass. Right after inflation it is the
     * child count, with hidden children included.
     */
    int tabCount;
    private View indicator;
    private ViewPager viewPager;

    public TabLayout(final Context context) {
        this(context, null);
    }

    public TabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public static int getTabCount(final TabLayout layout) {
        return layout.tabCount;
    }

    // Switches the pager to the page belonging to the given tab view.
    public static void selectTab(final TabLayout layout, final View tab) {

        // A view that is not registered as a tab, or a missing pager, leaves the page unchanged.
        final Integer index = layout.tabIndexMap.get(tab);

        if (index != null && layout.viewPager != null) {

            layout.viewPager.setCurrentItem(index.intValue());
        }
    }

    public static View getIndicator(final TabLayout layout) {
        return layout.indicator;
    }

    public final void setViewPager(final ViewPager viewPager) {

        if (viewPager != this.viewPager) {

            if (this.viewPager != null) {

                this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
            }

            this.viewPager = viewPager;

            if (this.viewPager != null) {

                this.viewPager.addOnPageChangeListener(this.pageChangeListener);

                // Reports the pager's current page at once, so the listener starts in step without
                // waiting for a swipe.
                this.pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        final TabClickListener tabClickListener = new TabClickListener(this, (byte) 0);

        this.tabContainer = (ViewGroup) this.findViewById(R.id.layout__tab_container);

        // Every child is counted here. The layout listener later counts only the visible ones.
        this.tabCount = this.tabContainer.getChildCount();

        this.tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public final void onGlobalLayout() {

                // The count is rebuilt from scratch on each layout pass, so hiding or showing a
                // tab updates the indicator width.
                TabLayout.this.tabCount = 0;

                for (int i = 0; i < TabLayout.this.tabContainer.getChildCount(); i++) {

                    if (TabLayout.this.tabContainer.getChildAt(i).getVisibility() == View.VISIBLE) {

                        TabLayout.this.tabCount++;
                    }
                }

                // With no visible tabs the count becomes 1, which keeps the scale a finite 1.
                if (TabLayout.getTabCount(TabLayout.this) == 0) {

                    TabLayout.this.tabCount = 1;
                }

                TabLayout.getIndicator(TabLayout.this).setScaleX(1f / TabLayout.getTabCount(TabLayout.this));
            }
        });

        // Indices follow child order, so hidden tabs keep their position index.
        for (int i = 0; i < this.tabCount; i++) {

            final View child = this.tabContainer.getChildAt(i);

            this.tabIndexMap.put(child, i);

            child.setOnClickListener(tabClickListener);
        }

        this.indicator = this.findViewById(R.id.view__indicator);
        // The pivot sits at the left edge, so scaling shrinks the bar toward the start. With 4
        // tabs, a scale of 0.25 covers the first quarter.
        this.indicator.setPivotX(0);
        this.indicator.setScaleX(1f / this.tabCount);

        if (this.viewPager != null) {

            // The pager may have been set before inflation finished.
            this.pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        if (this.viewPager != null) {

            // This is integer division. For example, a width of 900 with 3 tabs gives 300, and
            // page 2 puts the indicator at 600.
            final int visibleTabWidth = w / this.tabCount;

            this.indicator.setTranslationX(visibleTabWidth * this.viewPager.getCurrentItem());
        }
    }

}
