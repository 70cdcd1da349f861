package unnamed;

/**
 * The OBML page's pull-to-refresh observer. The page draws no pull handle: as on the WebView page,
 * a pull only resets the tab's spinner.
 */
final class PageTabObserver extends TabObserver {
    final PageController page;

    PageTabObserver(PageController page) {
        this.page = page;
    }

    @Override
    public void onStateChanged(boolean pulling, int distance) {
        if (page.pullSpinner != null) {
            page.pullSpinner.setState(0);
        }
    }

    @Override
    public void onSelected(int distance) {
    }
}
