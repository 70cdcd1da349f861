/*
 * Handles each committed navigation whose pending count differs from the last one seen, updating
 * the owner's search or network stats from the tab's URL.
 */
package unnamed;

import android.net.Uri;

final class UrlListener {
    @Subscribe
    public final void onPageChanged(NavigationCommittedEvent event) {
        if (this.owner.pendingCount != event.pendingCount) {
            // The count is stored before any early return, so repeat events with the same count
            // are skipped even when this one is ignored.
            this.owner.pendingCount = event.pendingCount;

            String identifier = event.tab.getUrl();

            if (StringUtils.isEmpty(identifier) || event.historyScroll) {

                return;
            }

            Uri parsedUri = Uri.parse(identifier);

            boolean searchEngineUri = OspStatsProvider.isGoogleSearch(this.owner, parsedUri);

            if (searchEngineUri && identifier.contains("client=ms-sample-browser-android")) {
                this.owner.getSearchCounters().increment(1);
                // A URL handled by this branch never reaches the isYandexSearchUrl check.
                return;
            }

            if (this.owner.isYandexSearchUrl(identifier)) {
                this.owner.getNetworkStats().clearSlot(11);
            }
        }

    }

    /** Creates an instance of UrlListener. */
    private UrlListener(OspStatsProvider ospManager) {
        owner = ospManager;
    }

    final OspStatsProvider owner;

    UrlListener(OspStatsProvider ospManager, byte unused) {
        this(ospManager);
    }
}
