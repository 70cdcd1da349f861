package unnamed;

/**
 * Deferred loadNext, queued while the feed scrolls and run when scrolling stops.
 */
final class AdSlot$1 implements Runnable {
    final AdSlot slot;

    AdSlot$1(final AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void run() {
        slot.loadNext();
    }
}
