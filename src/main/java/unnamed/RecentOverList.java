/*
 * Observable list of name lists backed by one request whose status it reports. One constructor
 * starts empty with an untimed request; the other is pre-filled with the given entries and uses a
 * timed request.
 */
package unnamed;

import java.util.Collection;

public final class RecentOverList
        extends SimpleObservableList<NameList>
        implements LiveStatsListener
{
    final RequestHandle request;

    /**
     * The key becomes the RecentOverRequest's label.
     */
    RecentOverList(final RequestFactory factory, final String key) {
        this.request = factory.createRequest(new RecentOverRequest(this, key));
        this.observeChild(this.request);
    }

    RecentOverList(final RequestFactory factory, final String key, final Collection<NameList> overs, final long timeout) {
        this.addAll(overs);
        this.request = factory.createTimedRequest(new RecentOverRequest(this, key), timeout);
        this.observeChild(this.request);
    }

    @Override
    public final boolean isLoading() {
        return this.request.isLoading();
    }

    @Override
    public final boolean isComplete() {
        return this.request.isComplete();
    }

    @Override
    public final boolean hasFailed() {
        return this.request.hasFailed();
    }
}
