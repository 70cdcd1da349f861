package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The page loaders of one stream for its Presenter, one for each LoadMode.
 */
public final class FeedSources {
    final Map<LoadMode, StreamPageLoader> loaders = new EnumMap<>(LoadMode.class);
    Presenter presenter;

    public FeedSources(StreamManager manager, StreamKey key) {
        StreamLoader<?> stream = manager.getStream(key);
        stream.attach();
        for (LoadMode mode : LoadMode.values()) {
            loaders.put(mode, new StreamPageLoader(stream, mode));
        }
    }
}
