package unnamed;

/**
 * A logger for one component, named by its tag (its log calls were not kept).
 */
public final class TagLogger {
    public final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }
}
