package unnamed;

import java.util.EnumSet;
import java.util.List;

/**
 * Loads one kind of page (newer, older or refreshed items) of a stream for a Presenter: each
 * load hands the items it brought, or null when it failed, to the load's callback.
 */
final class StreamPageLoader extends ItemLoader {
    private final StreamLoader<?> stream;
    private final LoadMode mode;
    private ListCallback callback;

    StreamPageLoader(StreamLoader<?> stream, LoadMode mode) {
        this.stream = stream;
        this.mode = mode;
    }

    @Override
    public final void initialize() {
        loader = (StreamLoader) stream;
        stream.states.put(this, new LoadState());
    }

    final void load(ListCallback callback) {
        this.callback = callback;
        load(mode, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onLoaded(EnumSet<LoadMode> modes, List<? extends ItemDescriptor> loadedItems, List<? extends ItemDescriptor> allItems) {
        ListCallback cb = callback;
        callback = null;
        if (cb != null) {
            if (loadedItems == null) {
                cb.onFailed();
            } else {
                cb.onLoaded((List) loadedItems);
            }
        }
    }
}
