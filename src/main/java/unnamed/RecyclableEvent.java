package unnamed;

public class RecyclableEvent implements DispatchCallback {
    private static final RecyclableEvent sharedInstance = new RecyclableEvent();
    private boolean available = true;
    public int value;

    private RecyclableEvent() {
    }

    /**
     * Main thread only. Hands out the shared instance while it is free, otherwise a fresh one; the
     * bus frees it for reuse once the post has finished.
     */
    public static RecyclableEvent obtain(int value) {
        MainThread.prepare();
        RecyclableEvent event = RecyclableEvent.sharedInstance.available ? RecyclableEvent.sharedInstance
                : new RecyclableEvent();
        event.available = false;
        event.value = value;
        return event;
    }

    @Override
    public final void onDispatchFinished() {
        this.available = true;
    }
}
