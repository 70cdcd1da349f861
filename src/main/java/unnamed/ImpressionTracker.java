package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImpressionTracker {
    /**
     * Weak keys, so objects registered here stay collectable. WeakHashMap is not synchronized.
     */
    public final Set<Impressionable> impressions = Collections.newSetFromMap(new WeakHashMap());
    public boolean enabled;

    public ImpressionTracker() {
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
