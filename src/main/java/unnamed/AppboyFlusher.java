/*
 * Holds a fragment, a stats tracker and a value holder, and on flush calls runAll on the held
 * dispatcher, but only when the holder reports a value.
 */
package unnamed;

final class AppboyFlusher {
    private final NullValueProvider pending;
    final AppboyFragment fragment;
    private final StatsTracker attributes;

    public AppboyFlusher(AppboyFragment fragment, StatsTracker attributes) {
        this.fragment = fragment;
        this.pending = new NullValueProvider();
        this.attributes = attributes;
    }

    final void flush() {
        if (this.pending.hasValue()) {
            RunOnceDispatcher action = (RunOnceDispatcher) this.pending.getValue();
            action.runAll();
        }

    }
}
