/*
 * Passes every call to a delegate provider, but wraps load callbacks in WrappedCallback so the
 * first ad any instance loads can switch the listener's ad mode. Pending state is the delegate's
 * when it is a BaseAdProvider.
 */
package unnamed;

final class WrappedAdProvider extends BaseAdProvider {
    final AdModeListener listener;

    private final AdProvider delegate;
    /**
     * Static, so the one-time mode check is shared by all instances.
     */
    static boolean reported;

    public WrappedAdProvider(AdProvider delegate, AdModeListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public Advertisement getContent() {
        return delegate.getContent();
    }

    @Override
    public void setTargeting(AdTracker tracker) {
        delegate.setTargeting(tracker);
    }

    @Override
    public void load(AdCallback callback) {
        delegate.load(new WrappedCallback(this, callback));
    }

    @Override
    public boolean isAvailable() {
        return delegate.isAvailable();
    }

    @Override
    protected final boolean isPending() {
        return delegate instanceof BaseAdProvider && ((BaseAdProvider) delegate).isPending();
    }
}
