package unnamed;

/**
 * Asks VideoPlayerController to clear its shown flag after {@code delay} milliseconds.
 */
public final class DelayEvent {
    public final long delay;

    public DelayEvent(long delay) {
        this.delay = delay;
    }
}
