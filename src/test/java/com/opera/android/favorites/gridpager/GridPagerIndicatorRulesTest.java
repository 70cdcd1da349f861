package com.opera.android.favorites.gridpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The speed dial pager's dots: one per page, hidden for a single page, and a selection past the
 * last page moves to the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridPagerIndicatorRulesTest {
    @Test
    public void oneDotPerPageAndTheSelectionStaysOnAPage() {
        GridPagerIndicatorView indicator = new GridPagerIndicatorView(RuntimeEnvironment.getApplication());
        indicator.setPageCount(3);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(3, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());

        indicator.selectedIndex = 2;
        indicator.setPageCount(2);
        assertEquals(1, indicator.selectedIndex);
        assertFalse(indicator.getChildAt(0).isSelected());
        assertTrue(indicator.getChildAt(1).isSelected());

        indicator.setPageCount(1);
        assertEquals(View.GONE, indicator.getVisibility());
    }
}
