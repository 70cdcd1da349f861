package unnamed;

import java.util.ArrayList;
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

    /**
     * While tracking is on, every registered object is started again, so that each re-checks which
     * of its items are seen; an object that is already started changes nothing.
     */
    public void reportImpressions() {
        if (isEnabled()) {
            for (Impressionable impressionable : new ArrayList<>(impressions)) {
                impressionable.start();
            }
        }
    }
}
