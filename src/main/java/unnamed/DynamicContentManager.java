package unnamed;

import android.util.SparseArray;

/**
 * Keeps per-content state keyed by CacheType id. DynamicContentSubscriber updates it from bus
 * events.
 */
public final class DynamicContentManager {
    private final MessageLog logger = new MessageLog("DynamicContentLogger");
    final SparseArray<DynamicContentState> states = new SparseArray<>();
    final NullValueProvider bus = new NullValueProvider();

    static String dcnName(int id) {
        // For example id 57 gives "dcn57".
        return "dcn" + String.valueOf(id);
    }

    public DynamicContentManager() {
        MainThread.prepare();
        new DynamicContentOwnerRef(this);
        // Registered last, after states and bus exist, because events can arrive as soon as it is
        // registered.
        EventBus.register(new DynamicContentSubscriber(this));
    }
}
