package unnamed;

import java.util.EnumSet;

/**
 * The load an ItemLoader asked for, run on its stream's scheduler.
 */
final class StreamLoader$1 implements Runnable {
    private final StreamLoader<?> loader;
    private final ItemLoader itemLoader;
    private final EnumSet<LoadOption> options;

    StreamLoader$1(StreamLoader<?> loader, ItemLoader itemLoader, EnumSet<LoadOption> options) {
        this.loader = loader;
        this.itemLoader = itemLoader;
        this.options = options;
    }

    @Override
    public final void run() {
        loader.load(itemLoader, options);
    }
}
