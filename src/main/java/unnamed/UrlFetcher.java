package unnamed;

final class UrlFetcher extends ResultTask {
    final DefaultBrowserJsInterface owner;

    UrlFetcher(DefaultBrowserJsInterface defaultBrowserJsInterface) {
        owner = defaultBrowserJsInterface;
    }

    /**
     * Runs on the main thread, where WebView.getUrl must be called.
     */
    @Override
    final public Object compute() {
        return IoUtils.normalizeUrl(owner.webView.getUrl());
    }
}
