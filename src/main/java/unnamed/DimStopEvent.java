package unnamed;

/**
 * Posted when the screen stops dimming: the status bar returns over duration ms (0 = at once).
 */
public final class DimStopEvent {
    public final int duration;

    public DimStopEvent(int duration) {
        this.duration = duration;
    }
}
