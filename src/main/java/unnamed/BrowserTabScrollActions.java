/*
 * Reacts to scrolling of a browser tab's page by managing its ad slot. A fling on a visible ad
 * with a placement and provider but no shown holder fetches an ad and tries to show it, releasing
 * it on failure. If nothing could be shown, the slot is detached and one ReportedAdEvent is
 * posted, after which isReady blocks repeats. Scrolling away from the top detaches a holder that
 * is not shown.
 */
package unnamed;

final class BrowserTabScrollActions implements ScrollActions {
    final BrowserTab tab;

    BrowserTabScrollActions(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onFling() {

        if (tab.adDisplayController != null) {
            AdDisplayController display = tab.adDisplayController;
            if (display.visible) {
                if (display.placement != null && display.provider != null) {
                    // Only acts when no ad holder exists or the existing one is not shown yet.
                    if (display.holder == null || !display.holder.isShown) {
                        if (display.holder == null) {
                            Advertisement ad = display.provider.getContent();
                            if (ad != null) {
                                if (!display.tryShow(ad, display.placement.style)) {
                                    ad.release();
                                }
                            }
                        }

                        // At this point a null holder means both ad ids in the event are null and
                        // only the placement pid is reported.
                        boolean empty = display.holder == null;
                        if (empty && !display.isReady) {
                            display.detach();
                            if (display.placement != null) {
                                EventBus.post(new ReportedAdEvent(
                                        display.holder == null || display.holder.ad == null
                                                ? null : display.holder.ad.placementId,
                                        display.holder == null || display.holder.ad == null
                                                ? null : display.holder.ad.providerType,
                                        display.placement.pid));
                            }
                            display.isReady = true;
                        }
                    }

                }
            }
        }
    }

    @Override
    public final void onScrollTo(int top) {
        // Only positive offsets, that is scrolled away from the top, detach an unshown holder.
        if (tab.adDisplayController != null && top > 0) {
            AdDisplayController display = tab.adDisplayController;
            if (display.holder != null && !display.holder.isShown) {
                display.detach();
                display.holder.onDetach();
            }
        }
    }
}
