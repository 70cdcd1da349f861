package unnamed;

/**
 * Asked to show the start page's banner (BannerController); DelegatingListener passes it on.
 */
public interface BannerListener {
    void showBanner();
}
