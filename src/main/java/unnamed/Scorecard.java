/*
 * Observable scorecard of up to three innings (first, second and super over), each possibly null,
 * backed by one data request whose status it reports. It counts as empty when all three are null.
 */
package unnamed;

public final class Scorecard
        extends ItemObservableBase
        implements LiveStatsListener
{
    public InningsScore firstInnings;
    public InningsScore secondInnings;
    public InningsScore superOver;
    final RequestHandle request;

    Scorecard(final RequestFactory factory, final String key) {
        this.request = factory.createRequest(new ScorecardDataRequest(this, key));
        this.observeChild(this.request);
    }

    /**
     * Pre-filled form; its request uses the given timeout, unlike the untimed request of the form
     * above.
     */
    Scorecard(final RequestFactory factory, final String key, final InningsScore firstInnings, final InningsScore secondInnings, final InningsScore superOver, final long timeout) {
        this.request = factory.createTimedRequest(new ScorecardDataRequest(this, key), timeout);
        this.firstInnings = firstInnings;
        this.secondInnings = secondInnings;
        this.superOver = superOver;
        this.observeChild(this.request);
    }

    @Override
    public final boolean isEmpty() {
        return this.firstInnings == null && this.secondInnings == null && this.superOver == null;
    }

    /**
     * Changes are detected by reference, not equals, so a new but equal InningsScore still
     * replaces the old one and refreshes state; the timeout is reset either way and the result is
     * always true.
     */
    final boolean update(final InningsScore firstInnings, final InningsScore secondInnings, final InningsScore superOver, final long timeout) {
        this.request.setTimeout(timeout);
        if (this.firstInnings != firstInnings || this.secondInnings != secondInnings || this.superOver != superOver) {
            this.firstInnings = firstInnings;
            this.secondInnings = secondInnings;
            this.superOver = superOver;
            this.refreshState();
        }
        return true;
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
