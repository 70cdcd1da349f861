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

    static final class DeliveredAdListener implements AdListener {
        final SlotLoadState state;

        DeliveredAdListener(final SlotLoadState state) {
            this.state = state;
        }

        @Override
        public final boolean accepts(final AdEvent ad) {
            // Returns whether the delivered ad was scheduled. It fills the remembered replacement if
            // there is one, otherwise the next pending ad.
            return this.state.ad != null
                    ? this.state.slot.loadAdInto(ad, this.state.ad, null)
                    : this.state.slot.loadPending(ad, null);
        }

        /**
         * Failures are ignored, and pending ads wait for the next loadNext.
         */
        @Override
        public final void onAdFailed(final String error) {
        }
    }
}
