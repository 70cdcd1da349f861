package unnamed;

/**
 * Forwards onEvent to delegate and does nothing while delegate is null.
 */
public final class DelegatingListener implements BannerListener {
    public BannerListener delegate;

    public DelegatingListener() {
    }

    @Override
    public final void onEvent() {
        if(this.delegate != null) {
            this.delegate.onEvent();
        }

    }
}
