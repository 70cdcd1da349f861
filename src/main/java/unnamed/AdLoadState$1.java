package unnamed;

final class AdLoadState$1 implements AdReplaceListener {
    final SlotLoadState state;

    AdLoadState$1(final SlotLoadState state) {
        this.state = state;
    }

    @Override
    public final void onAdReplaced(final AbstractAdLoader oldAd, final AbstractAdLoader
            newAd) {
        // Remembers the replacement, so a later delivery fills it.
        this.state.ad = newAd;
    }
}
