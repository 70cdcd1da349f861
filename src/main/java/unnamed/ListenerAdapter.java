package unnamed;

final class ListenerAdapter implements TabListObserver {
    /**
     * Both overloads forward to updateTabStats. This one passes false and ignores index, while the
     * single-argument form passes true.
     */
    @Override
    public final void onTabAdded(Tab tab, int index) {
        OspStatsProvider.updateTabStats(this.owner, tab, false);
    }

    @Override
    public final void onTabRemoved(Tab tab) {

        OspStatsProvider.updateTabStats(this.owner, tab, true);
    }

    /** Creates an instance of ListenerAdapter. */
    private ListenerAdapter(OspStatsProvider ospManager) {
        owner = ospManager;
    }

    /** Owner of this object, OspManager. */
    final OspStatsProvider owner;

    ListenerAdapter(OspStatsProvider ospManager2, byte unused) {
        this(ospManager2);
    }
}
