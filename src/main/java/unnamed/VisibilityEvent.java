package unnamed;

public class VisibilityEvent implements DispatchCallback
{

    private static final VisibilityEvent sInstance = new VisibilityEvent();
    public boolean visible;
    private boolean pending = true;

    private VisibilityEvent()
    {
    }

    /**
     * Must run on the main thread, which keeps the shared instance from being raced.
     */
    public static VisibilityEvent create(boolean visible)
    {
        MainThread.prepare();

        // The shared instance is reused only after its dispatch finished. Otherwise a fresh one avoids
        // overwriting an event still in flight.
        VisibilityEvent event = sInstance.pending ? sInstance : new VisibilityEvent();
        event.pending = false;
        event.visible = visible;
        return event;
    }

    @Override
    public final void onDispatchFinished()
    {
        pending = true;
    }
}
