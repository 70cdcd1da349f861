/*
 * Immutable holder of one enabled flag.
 */
package unnamed;

public class Switch {

    public final boolean enabled;

    public Switch(boolean enabled) {
        this.enabled = enabled;
    }
}
