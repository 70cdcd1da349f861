/*
 * Process-wide toolbar visibility flag held by one static instance. hide and show update the flag
 * and post a ToggleState event. register attaches the instance's event handler to the EventBus so
 * tab, scroll and setting events can show or hide the toolbar.
 */
package unnamed;

public final class ToolbarVisibility {
    private static final ToolbarVisibility instance = new ToolbarVisibility();

    /**
     * Starts as true, so the toolbar counts as visible before any event arrives.
     */
    boolean visible = true;

    private final ToolbarVisibilityEventHandler busHandler = new ToolbarVisibilityEventHandler(this, (byte) 0);

    private ToolbarVisibility() {
    }

    public static void register() {
        EventBus.register(instance.busHandler);
    }

    public static void unregister() {
        EventBus.unregister(instance.busHandler);
    }

    public static void hide() {
        instance.visible = false;
        // Hide always posts false as the second ToggleState value; show posts its own argument.
        EventBus.post(new ToggleState(false, false));
    }

    public static void toggle() {
        if (instance.visible) {
            // Toggling back to visible always passes false to show.
            hide();
        } else {
            show(false);
        }
    }

    public static boolean isVisible() {
        return instance.visible;
    }

    /**
     * Sets the flag and posts the event even if the toolbar is already visible.
     */
    public static void show(boolean z) {
        instance.visible = true;
        EventBus.post(new ToggleState(true, z));
    }
}
