/*
 * Immutable holder for a single enabled flag.
 */
package unnamed;

public final class ToggleConfig {

    public final boolean enabled;

    ToggleConfig(final boolean enabled) {
        this.enabled = enabled;
    }

}
