package unnamed;

/** What AdRequest reports to TimingTracker.finishTimer as the load's ad count: one ad, none, or -1 for a timeout. */
final class LoadOutcome {
    static final int SUCCESS = 1;
    static final int ERROR = 0;
    static final int TIMEOUT = -1;

    private LoadOutcome() {
    }
}
