/*
 * Starts a download only when the URL check chosen by the table entry at `i - 1` passes. `i` must
 * be at least 1 and within the table.
 */
package unnamed;

final class TabUrlVerifier implements ChainVerifier {
    private final WebViewTab tab;

    TabUrlVerifier(WebViewTab tab, byte ignored) {
        this(tab);
    }

    private TabUrlVerifier(WebViewTab tab) {
        this.tab = tab;
    }

    @Override
    public final boolean verify(String keyFingerprint, String referrer, String content, long fileSize, String url, String contentType, int i) {
        // Case 1 compares the tab's stored URL, case 2 the WebView's current URL, and case 3 the
        // referrer with the current URL; any other entry rejects the download.
        switch (WebViewTabSwitchMap.indices[i - 1]) {
            case 1:
                if (!WebViewTab.getStoredUrl(this.tab).equals(keyFingerprint)) {
                    return false;
                }
                break;
            case 2:
                if (!keyFingerprint.equals(this.tab.webView.getUrl())) {
                    return false;
                }
                break;
            case 3:
                // A null referrer fails this case instead of throwing.
                if (referrer == null || !referrer.equals(this.tab.webView.getUrl())) {
                    return false;
                }
                break;
            default:
                return false;
        }
        // The returned instance is not used; only the static call below starts the download.
        DownloadManager.getInstance();
        DownloadManager.startDownloadWithOption(this.tab, keyFingerprint, referrer, content, fileSize, url, contentType, true);
        return true;
    }
}
