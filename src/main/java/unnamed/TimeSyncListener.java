/*
 * On any search-engine change, stores the SearchEngineManager's count of hidden engines in slot 26
 * of the owning manager's AppState.
 */
package unnamed;

final class TimeSyncListener implements EngineListener {
    final BinaryOspManager owner;

    private TimeSyncListener(BinaryOspManager manager) {
        this.owner = manager;
    }

    TimeSyncListener(BinaryOspManager manager, byte b) {
        this(manager);
    }
    @Override
    public final void onChanged() {
        long hiddenCount = SearchEngineManager.getInstance().countHiddenEngines();
        this.owner.getAppState().setLong(26, hiddenCount);
    }
}
