package unnamed;

/**
 * Swaps the newly loaded ad in for the one that requested it. It runs on the main thread.
 */
final class AdSlot$2 implements Runnable {
    final AdSlot slot;

    final AdEvent preFetched;

    final AbstractAdLoader ad;

    final AdReplaceListener listener;

    AdSlot$2(final AdSlot slot, final AdEvent preFetched, final AbstractAdLoader ad,
                         final AdReplaceListener listener) {
        this.slot = slot;
        this.preFetched = preFetched;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final AbstractAdLoader newAd =
                AdManager2.createReplacement(this.slot.manager, this.preFetched, this.ad.adUnit);
        // For unknown data types the old ad stays in place and gets back the state it had before
        // LOADING.
        if (newAd == null) {
            this.ad.state = this.ad.savedState;
            this.ad.updateLoadState();
            return;
        }

        this.slot.activeAds.add(newAd);
        // Slot membership changes even when the manager no longer lists the old ad. In that case
        // no listener fires and updateLoadState is skipped.
        this.slot.activeAds.remove(this.ad);

        final int faded = this.slot.manager.ads.indexOf(this.ad);
        if (faded < 0) {
            return;
        }

        // Using the same index keeps the feed order.
        this.slot.manager.ads.set(faded, newAd);

        if (this.slot.manager.listener != null) {
            this.slot.manager.listener.onAdReplaced(this.ad, newAd);
        }

        if (this.listener != null) {
            this.listener.onAdReplaced(this.ad, newAd);
        }

        this.ad.updateLoadState();
    }
}
