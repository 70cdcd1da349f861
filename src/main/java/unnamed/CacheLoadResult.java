/*
 * Immutable pair produced by the background cache read: sites grouped by category, and a flag
 * asking the caller to download again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

final class CacheLoadResult {

    public final HashMap<SearchCategory, ArrayList<Site>> entriesByType;
    public final boolean fromFreshCache;

    CacheLoadResult(HashMap<SearchCategory, ArrayList<Site>> entriesByType, boolean fromFreshCache) {
        this.entriesByType = entriesByType;
        this.fromFreshCache = fromFreshCache;
    }
}
