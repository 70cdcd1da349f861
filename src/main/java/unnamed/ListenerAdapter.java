package unnamed;

final class ListenerAdapter implements TabListObserver {
    /**
     * Both overloads forward to updateTabStats. This one passes false and ignores index, while the
     * single-argument form passes true.
     */
    @Override
    public final void onTabAdded(Tab tab, int index) {
        OspManager2.updateTabStats(this.owner, tab, false);
    }

    @Override
    public final void onTabRemoved(Tab tab) {

        OspManager2.updateTabStats(this.owner, tab, true);
    }

    /** Creates an instance of ListenerAdapter. */
    private ListenerAdapter(OspManager2 ospManager) {
        owner = ospManager;
    }

    /** Owner of this object, OspManager. */
    final OspManager2 owner;

    ListenerAdapter(OspManager2 ospManager2, byte unused) {
        this(ospManager2);
    }
}
