package unnamed;

/**
 * Singleton that forwards bus events to its listeners and measures how long the
 * tracked state stays active.
 */
final class ForegroundTracker {

    private static ForegroundTracker instance;

    boolean foreground;
    long foregroundSince;
    final ListenerList<TrackerListener> listeners = new ListenerList<>();

    public static ForegroundTracker getInstance() {
        // Checked before the lazy creation, so the single instance is only built and read on the
        // main thread.
        MainThread.prepare();
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        return instance;
    }

    private ForegroundTracker() {
        EventBus.register(new EventDispatcher(this, (byte) 0));
    }
}
