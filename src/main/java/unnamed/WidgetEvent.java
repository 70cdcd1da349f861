package unnamed;

/**
 * Posted on the bus for the statistics subscribers, which count what it carries.
 */
public final class WidgetEvent {
    public final boolean enabled;

    public WidgetEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
