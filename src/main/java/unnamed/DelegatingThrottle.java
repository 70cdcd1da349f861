package unnamed;

/**
 * Forwards rank and select to an optional delegate; without one, rank returns the event's priority
 * and select does nothing.
 */
public class DelegatingThrottle implements AdSelector {

    private final AdSelector delegate;

    public DelegatingThrottle(AdSelector delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int rank(AdEvent adEvent) {
        return delegate != null ? delegate.rank(adEvent) : adEvent.priority;
    }

    @Override
    public void select(AdEvent influencer) {
        if (delegate != null) {
            delegate.select(influencer);
        }
    }
}
