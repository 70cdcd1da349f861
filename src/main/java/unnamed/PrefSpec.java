/*
 * Pairs a set of preference keys with the copier for their value type.
 */
package unnamed;

public final class PrefSpec {
    public final String[]   keys;
    public final PrefCopier copier;

    public PrefSpec(String[] keys, PrefCopier copier) {
        this.keys   = keys;
        this.copier = copier;
    }

    /**
     * Defaults to copying the keys as strings.
     */
    public static PrefSpec of(String[] keys) {
        return new PrefSpec(keys, new StringPrefCopier());
    }
}
