/*
 * Keeps one eagerly created instance holding a sorted map of tracker domains. The map is wrapped
 * in a LazyValue whose create step is DomainMapLoader.
 */
package unnamed;

import java.util.SortedMap;

public final class DomainManager {

    /**
     * Built when the class loads, which is what warmUp relies on.
     */
    private static final DomainManager instance = new DomainManager();

    public static DomainManager getInstance() {
        return instance;
    }
    public final LazyValue<SortedMap<String, DomainEntry>> domainCache;

    private DomainManager(){
        domainCache = LazyValue.of(new DomainMapLoader(this));
    }

    public static void warmUp() {
    // Calling this loads the class and creates the instance.
    }
}
