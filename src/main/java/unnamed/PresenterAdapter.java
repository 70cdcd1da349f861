/*
 * Reacts to changes in the paged source by updating the presenter's loading state. Unless the
 * source is exhausted, it then runs all three loads and checks staleness again only if every one
 * succeeded.
 */
package unnamed;

final class PresenterAdapter implements PagedSourceListener {

    final Presenter presenter;

    PresenterAdapter(Presenter feed) {
        this.presenter = feed;
    }

    @Override
    public final void onChanged() {
        presenter.updateLoadingState();
        if (!presenter.feed.exhausted) {
            presenter.subscribe(new ResultCallback<Boolean>() {
                @Override
                public final void onResult(Boolean newBatch) {
                    if (newBatch) {
                        presenter.refreshIfStale(false);
                    }
                }
            });
        }
    }
}
