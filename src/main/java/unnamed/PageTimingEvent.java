package unnamed;

/**
 * Posted as a page load passes a phase, with the time since the load started in ms.
 */
public final class PageTimingEvent {
    public final TimingPhase phase;
    public final long duration;

    public PageTimingEvent(TimingPhase phase, long duration) {
        this.phase = phase;
        this.duration = duration;
    }
}
