/*
 * Restarts the news feed refresher when the observed user endpoint changes: it resets the
 * refresher first, then refreshes it.
 */
package unnamed;

final class LoaderStateListener implements ValueChangeListener {
    final NewsFeedRefresher refresher;

    LoaderStateListener(NewsFeedRefresher newsFeedRefresher) {
        this.refresher = newsFeedRefresher;
    }

    @Override
    public final void onValueChanged() {
        this.refresher.reset();
        this.refresher.refresh();
    }
}
