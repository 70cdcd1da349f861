package unnamed;

/**
 * Holder object for a single flag.
 */
public class FlagHolder3 {
    /**
     * Fixed at construction.
     */
    public final boolean enabled;

    public FlagHolder3(boolean enabled) {
        this.enabled = enabled;
    }
}
