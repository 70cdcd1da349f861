/*
 * Main-thread computation of the bridge WebView's current URL, normalized by StringUtils, for
 * DefaultBrowserJsInterface.
 */
package unnamed;

final class UrlFetcher extends ResultTask<String> {
    final DefaultBrowserJsInterface owner;

    UrlFetcher(DefaultBrowserJsInterface defaultBrowserJsInterface) {
        owner = defaultBrowserJsInterface;
    }

    @Override
    final public String compute() {
        return StringUtils.normalizeUrl(owner.webView.getUrl());
    }
}
