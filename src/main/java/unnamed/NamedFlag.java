/*
 * Immutable pairing of a flag name with its boolean value.
 */
package unnamed;

public class NamedFlag {
    public final String name;
    public final boolean enabled;
    NamedFlag(String flagName, boolean value) {
        name = flagName;
        enabled = value;
    }
}
