package unnamed;

/**
 * Forwards showBanner to delegate and does nothing while delegate is null.
 */
public final class DelegatingListener implements BannerListener {
    public BannerListener delegate;

    public DelegatingListener() {
    }

    @Override
    public final void showBanner() {
        if(this.delegate != null) {
            this.delegate.showBanner();
        }

    }
}
