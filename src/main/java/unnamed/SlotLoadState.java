package unnamed;

/**
 * One AdSlot.loadNext round: the slot, and the replacement item an ad delivered later should fill
 * (set by AdLoadState$1 when the pending ad is replaced).
 */
final class SlotLoadState {
    final AdSlot slot;
    AbstractAdLoader ad;

    SlotLoadState(AdSlot slot, byte unused) {
        this.slot = slot;
    }
}
