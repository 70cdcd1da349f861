/*
 * Immutable holder for a single enabled flag.
 */
package unnamed;

public class FlagState {
    public final boolean enabled;

    public FlagState(final boolean enabled) {
        this.enabled = enabled;
    }
}
