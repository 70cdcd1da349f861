package unnamed;

/**
 * One AdSlot.loadNext round: the slot, and the replacement item an ad delivered later should fill
 * (set by ReplacementRecorder when the pending ad is replaced).
 */
final class SlotLoadState {
    final AdSlot slot;
    AbstractAdLoader ad;

    SlotLoadState(AdSlot slot, byte unused) {
        this.slot = slot;
    }

    static final class ReplacementRecorder implements AdReplaceListener {
        final SlotLoadState state;

        ReplacementRecorder(final SlotLoadState state) {
            this.state = state;
        }

        @Override
        public final void onAdReplaced(final AbstractAdLoader oldAd, final AbstractAdLoader
                newAd) {
            // Remembers the replacement, so a later delivery fills it.
            this.state.ad = newAd;
        }
    }
}
