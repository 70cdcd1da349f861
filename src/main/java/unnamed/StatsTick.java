package unnamed;

/**
 * Event posted after each counter increment. It carries no data.
 */
public final class StatsTick {

    /** Creates an instance of StatsTick. */
    StatsTick(byte unused) {
        this();
    }

    private StatsTick() {
    }
}
