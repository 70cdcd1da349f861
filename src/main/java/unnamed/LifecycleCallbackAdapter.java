/*
 * Adapts NewsFeedListener calls onto a LifecycleCallback. Start and stop reach the delegate's
 * listener first, if one is set, and then the delegate itself.
 */
package unnamed;

// Forwards lifecycle callbacks to the delegate and its listener
final class LifecycleCallbackAdapter implements NewsFeedListener {
    final LifecycleCallback delegate;

    LifecycleCallbackAdapter(LifecycleCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onStart() {
        if (this.delegate.listener != null) {
            this.delegate.listener.onStart();
        }
        this.delegate.onStart();
    }

    @Override
    public final void onStop() {
        if (this.delegate.listener != null) {
            this.delegate.listener.onStop();
        }
        this.delegate.onStop();
    }

    @Override
    public final void onRetry() {
        // A retry maps to destroying the delegate, not to restarting it.
        this.delegate.onDestroy();
    }
}
