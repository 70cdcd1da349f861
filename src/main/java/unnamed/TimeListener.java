package unnamed;

/** Stores the number of installed search engines in the OSP statistics. */
final class TimeListener implements SearchEngineObserver {
    @Override
    public final void onTick() {
        // Overwrites counter 26 on every tick instead of accumulating.
        long countOfInstalledSearchEngines = SearchEngineManager.getInstance().countInstalledEngines();

        this.owner.getOspStats().setCounter(26, countOfInstalledSearchEngines);
    }

    /** Creates an instance of TimeListener. */
    private TimeListener(OspStatsProvider owner) {
        this.owner = owner;
    }

    final OspStatsProvider owner;

    TimeListener(OspStatsProvider owner, byte unused) {
        this(owner);
    }
}
