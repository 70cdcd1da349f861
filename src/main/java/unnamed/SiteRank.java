package unnamed;

/**
 * Where a suggested site came from: a plain link, the top sites, or the user's history. Opening a
 * HISTORY site counts as a history navigation.
 */
public final class SiteRank {
    public static final int NORMAL = 0;
    public static final int TOP = 1;
    public static final int HISTORY = 2;

    private SiteRank() {
    }
}
