package unnamed;

/**
 * An {@link EventBus} event posted when the maximum count among active counters changes.
 */
public class CountEvent {
    public final int mode;

    private CountEvent(int mode) {
        this.mode = mode;
    }

    /**
     * Package-visible constructor; the byte argument is ignored.
     */
    CountEvent(int value, byte b) {
        this(value);
    }
}
