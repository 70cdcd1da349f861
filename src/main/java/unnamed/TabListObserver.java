package unnamed;

/**
 * Told when a tab joins the tab list at an index, and when it leaves it. Registered with the
 * Settings registry from AppServices.
 */
interface TabListObserver {
    void onTabAdded(Tab tab, int index);

    void onTabRemoved(Tab tab);
}
