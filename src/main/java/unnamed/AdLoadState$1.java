package unnamed;

final class AdLoadState$1 implements AdReplaceListener {
    final AdLoadState state;

    AdLoadState$1(final AdLoadState state) {
        this.state = state;
    }

    @Override
    public final void onAdReplaced(final AbstractAdLoader oldAd, final AbstractAdLoader
            newAd) {
        // Remembers the replacement, so a later delivery fills it.
        this.state.ad = newAd;
    }
}
