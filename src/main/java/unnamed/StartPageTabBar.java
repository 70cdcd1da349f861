/*
 * Horizontal tab strip for the start page. It binds a tab list to an adapter that renders
 * tabTitles, and a scroll button whose clicks go to the listener. selectedIndex is read by the
 * adapter, the holders and the scroll helpers. animating and pendingActions coordinate the button
 * flash started by TabVisibilityController.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.opera.android.custom_views.FadingRecyclerView;
import com.opera.android.custom_views.StylingImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StartPageTabBar
{
    public final FadingRecyclerView tabList;
    public int selectedIndex;
    public List<String> tabTitles = new ArrayList<>();
    public TabBarListener listener;

    public final TabAdapter adapter = new TabAdapter(this, (byte) 0);
    public final Set<SelectionAware> holders = new HashSet<>();
    final StylingImageView scrollButton;
    /**
     * Actions queued while the button flashes; they run and are cleared when the flash ends.
     */
    final Set<Runnable> pendingActions = new HashSet<>();
    boolean animating;

    public StartPageTabBar(View container)
    {
        tabList = container.findViewById(R.id.tab_list);
        tabList.setAdapter(adapter);

        scrollButton = container.findViewById(R.id.tab_scroll_button);

        tabList.setLayoutManager(new TabLayoutManager(tabList.getContext()));

        scrollButton.setOnClickListener(new TabBarButtonListener(this));

        updateButtonBackground();
    }

    final void updateButtonBackground()
    {
        scrollButton.setBackground(ContextCompat.getDrawable(scrollButton.getContext(), R.drawable.home_tabs_button_background));
    }

    public final void scrollToSelected()
    {
        LayoutCallback callback = new TabCenterCallback(this);

        // The callback centers the selected tab in the list
        ViewUtils2.addLayoutListener(tabList, callback);

        // Scrolling first brings the selected tab into the layout, so the callback can find its
        // view and center it.
        tabList.scrollToPosition(selectedIndex);
    }
}
