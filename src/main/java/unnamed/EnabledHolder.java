/*
 * Immutable holder for a single boolean enabled value.
 */
package unnamed;

public class EnabledHolder {
    public final boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
