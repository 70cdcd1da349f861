package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Every ad handed to the cache, held weakly. */
final class AdRegistry {
    private final Set<Advertisement> ads = Collections.newSetFromMap(new WeakHashMap<>());

    void register(Advertisement ad) {
        ads.add(ad);
    }
}
