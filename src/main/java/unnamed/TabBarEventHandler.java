/*
 * Handles tab events received through @Subscribe methods by calling TabBar's static helpers. The
 * suppressed field is shared across these methods: while onTabRefresh is closing tabs in bulk it
 * is true, and the add, title, select, remove and label handlers then ignore the events those
 * closes trigger. onTabRefresh does its work in a Runnable posted to the tab bar and always ends
 * by refreshing the bar state.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.opera.android.TabBar;
import com.opera.android.TabBar.Container;

import java.util.List;
import java.util.ListIterator;

public final class TabBarEventHandler {
    final TabBar tabBar;

    public TabBarEventHandler(TabBar tabBar) { this.tabBar = tabBar; }

    @Subscribe
    public void onRefreshEvent(TabBarRefreshEvent event) {
        TabBar.refreshAll(this.tabBar);
    }

    @Subscribe
    public void onBadgeChanged(Size badge) {
        // The add button is selected only when the badge width is below 99; for example 98 selects
        // it and 99 does not.
        TabBar.getAddButton(this.tabBar).setSelected(badge.width < 99);
        TabBar.updateVisibility(this.tabBar);
    }

    @Subscribe
    public void onTabAdded(DualTabHolder tabHolder) {
        if(!suppressed) {
            TabBar.updateDualTab(this.tabBar, tabHolder.tab, tabHolder.secondaryTab);
        }
    }

    @Subscribe
    public void onTabTitleChanged(TabClosedEvent tabClosed) {
        if(!suppressed) {
            TabBar.updateTitle(this.tabBar, tabClosed.tab);
        }
    }

    @Subscribe
    public void onTabSelected(TabHolderBasic tabHolder) {
        if(!suppressed) {
            boolean isPrivate = TabBar.isPrivate(tabHolder.tab);
            TabBarDelayedUpdater delayedUpdater = this.tabBar.delayedUpdater;
            // Drops any refresh that TabBarDelayedUpdater has queued but not yet run.
            delayedUpdater.tabBar.removeCallbacks(delayedUpdater);
            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the strip is hidden when the tab
            // list is empty.
            TabBar.getTabStrip(this.tabBar).setVisibility(TabBar.getTabList(this.tabBar).isEmpty() ? 8 : 0);
            // Selecting a tab of the other privacy kind first switches the bar's mode, then
            // selects that tab in the container.
            if(isPrivate != TabBar.isPrivateMode(this.tabBar)) {
                this.tabBar.setPrivateMode(isPrivate);
                TabBar.getContainer(this.tabBar).selectTab(tabHolder.tab);
            }

            TabBar.updateSelection(this.tabBar, tabHolder.tab);
        }
    }

    @Subscribe
    public void onTabRemoved(TabRemovedEvent tabRemoved) {
        if(!suppressed) {
            TabBar.getContainer(this.tabBar).removeTab(tabRemoved.tab);
        }
    }

    @Subscribe
    public void onTabLabelUpdate(TabLabelUpdateEvent labelUpdate) {
        if(!suppressed) {
            Container container = TabBar.getContainer(this.tabBar);
            Tab tab = labelUpdate.tab;
            String label = labelUpdate.label;
            // Only tabs of the bar's current privacy mode are touched, and only when their title
            // is still empty, so an existing title is never replaced. The colour depends on
            // whether the tab is the selected one.
            if(TabBar.isPrivate(tab) == TabBar.isPrivateMode(container.tabBar)) {
                TextView tabTitle = (TextView) container.getTabView(tab).findViewById(R.id.tab_title);
                if(TextUtils.isEmpty(tabTitle.getText())) {
                    boolean isSelected = tab == TabBar.getSelectedTab(container.tabBar);
                    int textColor = container.getTextColor(isSelected);
                    tabTitle.setText(label);
                    tabTitle.setTextColor(textColor);
                }
            }
        }
    }

    @Subscribe
    public void onTabRefresh(IntHolder tabAction) {
        this.tabBar.post(new Runnable() {
            @Override
            public void run() {
                boolean suppressCallbacks = TabBar.isPrivateMode(tabBar);
                // In private mode, CLEAR_PRIVATE clicks the new-tab button and closes every tab
                // while handlers are suppressed. It then clears the tab and closed-tab lists and
                // hides the new-tab button.
                if(suppressCallbacks && tabAction.value == TabAction.CLEAR_PRIVATE) {
                    tabBar.onClick(tabBar.findViewById(R.id.new_tab_button));
                    suppressed = true;

                    for (Tab tab : (List<Tab>) TabBar.getTabList(tabBar)) {
                        tabBar.closeTab(tab);
                    }

                    suppressed = false;
                    TabBar.getTabList(tabBar).clear();
                    TabBar.getClosedTabs(tabBar).clear();
                    View newTabButton = tabBar.findViewById(R.id.new_tab_button);
                    newTabButton.setVisibility(8);
                    TabBar.updateEmptyState(tabBar);
                } else {
                    // With one visible tab, CLOSE_LAST only refreshes the state. In normal mode
                    // any other action closes that last tab directly and returns.
                    if(TabBar.getVisibleTabs(tabBar).size() == 1) {
                        if (tabAction.value == TabAction.CLOSE_LAST) {
                            TabBar.refreshState(tabBar, TabBar.isPrivateMode(tabBar));
                            return;
                        }

                        if(!suppressCallbacks) {
                            tabBar.closeTab((Tab) TabBar.getVisibleTabs(tabBar).get(0));
                            TabBar.refreshState(tabBar, TabBar.isPrivateMode(tabBar));
                            return;
                        }
                    }

                    // The finally block resets this even when an exception is thrown or when an
                    // action breaks out of the labelled block.
                    suppressed = true;

                    closeTabs:
                    try
                    {
                        Tab selectedTab;
                        // CLOSE_ALL keeps a fresh default tab inserted at the front, and
                        // CLOSE_ALL_UNUSED keeps the selected tab, which may be null. Any other
                        // action leaves the tabs alone and goes straight to the closing state
                        // refresh.
                        switch(tabAction.value) {
                            case TabAction.CLOSE_ALL:
                                selectedTab = TabBar.getCallbacks(tabBar).createTab(TabPrivacy.Default, null);
                                TabBar.getVisibleTabs(tabBar).add(0, selectedTab);
                                break;
                            case TabAction.CLOSE_ALL_UNUSED:
                                selectedTab = TabBar.getSelectedTab(tabBar);
                                break;
                            default:
                                // Other actions leave the tabs as they are
                                break closeTabs;
                        }

                        TabBar.Container container = TabBar.getContainer(tabBar);
                        // When the container is not on screen, its views are rebuilt at once
                        // without animation, holding only the kept tab.
                        if(!container.isShown()) {
                            container.removeAllViews();
                            if(selectedTab != null) {
                                container.addTab(selectedTab, 0);
                            }
                        }

                        container.layoutTabs();
                        boolean addSelectedTab = selectedTab != null;

                        // Each view other than the kept tab's gets a close animation and is queued
                        // in removingViews. If the kept tab already has a view, no new one is
                        // added.
                        for(View tabView : container.tabViews) {
                            if(Container.getTab(tabView) != selectedTab) {
                                AnimationSet animation = container.createCloseAnimation(tabView, tabView.getWidth(), null);
                                animation.setFillBefore(true);
                                tabView.startAnimation(animation);
                                container.removingViews.add(tabView);
                            } else {
                                addSelectedTab = false;
                            }
                        }

                        if(addSelectedTab) {
                            container.addTabAnimated(selectedTab, 0, container.tabWidth, Math.min(container.maxWidth, container.minWidth));
                        }

                        if(selectedTab != null) {
                            View selectedTabView = container.getTabView(selectedTab);
                            container.bringChildToFront(selectedTabView);
                        }

                        // Removing through the ListIterator lets the list shrink during the loop
                        // without a ConcurrentModificationException. Every tab except the kept one
                        // also leaves the selectable list and the callbacks.
                        ListIterator<Tab> it = TabBar.getVisibleTabs(tabBar).listIterator();

                        while(it.hasNext()) {
                            Tab tab = it.next();
                            if(tab != selectedTab) {
                                TabBar.getCallbacks(tabBar).removeTab(tab);
                                TabBar.getSelectableTabs(tabBar).remove(tab);
                                it.remove();
                            }
                        }

                        TabBar.setCurrentTab(tabBar, selectedTab);
                        if(TabBar.getSelectedTab(tabBar) != null) {
                            TabBar.getContainer(tabBar).setTabSelected(TabBar.getSelectedTab(tabBar), true);
                        }
                    } finally {
                        suppressed = false;
                    }
                }
                TabBar.refreshState(tabBar, TabBar.isPrivateMode(tabBar));
            }
        });
    }

    /**
     * Set only inside onTabRefresh's posted Runnable; while it is true the tab change handlers
     * return without acting.
     */
    boolean suppressed;
}
