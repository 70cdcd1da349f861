package unnamed;

final class AdLoadState$2 implements AdListener {
    final SlotLoadState state;

    AdLoadState$2(final SlotLoadState state) {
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
