package unnamed;

/**
 * Posted when the screen starts dimming: the status bar turns dark over duration ms (0 = at once).
 */
public final class DimStartEvent {
    public final int duration;

    public DimStartEvent(int duration) {
        this.duration = duration;
    }
}
