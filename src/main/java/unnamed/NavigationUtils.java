package unnamed;

import android.support.v4.app.Fragment;

/**
 * Navigation out of the hub's screens.
 */
final class NavigationUtils {
    private NavigationUtils() {
    }

    /**
     * Opens url in a browser tab, with the hub page (its link hubUrl, titled title) behind it, so
     * that going back returns to the hub page.
     */
    static void openUrl(Fragment fragment, String url, String hubUrl, String title) {
        NavigationRequestBuilder request = NavigationRequest.forUrl(url);
        request.source = NavigationSource.Link;
        request.openMode = HubItemTarget.DEFAULT;
        request.pageList = new HubLinks();
        request.pageList.links.add(new HubLink(hubUrl, title));
        EventBus.post(request.build());
    }
}
