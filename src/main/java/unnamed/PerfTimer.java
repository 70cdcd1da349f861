package unnamed;

/**
 * A named timer for a piece of work whose duration is worth logging.
 */
public final class PerfTimer {
    public final String name;

    public PerfTimer(String name) {
        this.name = name;
    }
}
