/*
 * Pooled visibility event: obtain hands out the single cached instance while it is free and a new
 * one otherwise; onDispatchFinished marks an event free again.
 */
package unnamed;

public class ToolbarVisibilityEvent implements DispatchCallback {
    public boolean isVisible;
    private boolean recycled = true;

    private static final ToolbarVisibilityEvent cachedInstance = new ToolbarVisibilityEvent();

    private ToolbarVisibilityEvent() {
    }

    public static ToolbarVisibilityEvent obtain(boolean isVisible) {
        MainThread.prepare();
        ToolbarVisibilityEvent event = cachedInstance.recycled ?
                cachedInstance : new ToolbarVisibilityEvent();
        // The event stays marked in use until dispatch finishes, so a second obtain before then
        // gets a fresh object.
        event.recycled = false;
        event.isVisible = isVisible;
        return event;
    }

    @Override
    public void onDispatchFinished() {
        recycled = true;
    }
}
