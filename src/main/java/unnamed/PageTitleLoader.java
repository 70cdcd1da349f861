/*
 * A Runnable that fills in a tab's title from a matching special favorite. It does so only if the
 * tab's URL is still the one it had when this task was created.
 */
package unnamed;

final class PageTitleLoader implements Runnable {
    final PrefetchState state;
    private final String expectedUrl;

    PageTitleLoader(PrefetchState prefetchState) {
        this.state = prefetchState;
        // The URL is captured here so that `run` can tell when the state has moved on to another
        // page.
        this.expectedUrl = prefetchState.url;
    }

    @Override
    public final void run() {
        // A stale task, whose URL has changed since construction, does nothing.
        if (this.expectedUrl.equals(this.state.url)) {
            ReadOnlyFavorite findSpecialItem = FavoriteManager.getInstance().findSpecialItem(this.state.url);
            if (findSpecialItem != null) {
                this.state.title = findSpecialItem.getTitle();
                this.state.tab.notifyUrlChanged(this.state.title);
            }
        }
    }
}
