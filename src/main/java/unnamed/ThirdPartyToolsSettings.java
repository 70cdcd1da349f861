/*
 * Immutable holder for the five values decoded by ThirdPartyToolsConfig; flagged is
 * package-private and is read when settings are applied.
 */
package unnamed;

public final class ThirdPartyToolsSettings {
    public final boolean enabled;
    public final int level;
    final boolean flagged;
    public final int count;
    public final boolean verbose;

    ThirdPartyToolsSettings(boolean enabled, int level, boolean flagged, int count, boolean verbose) {
        this.enabled = enabled;
        this.level = level;
        this.flagged = flagged;
        this.count = count;
        this.verbose = verbose;
    }
}
