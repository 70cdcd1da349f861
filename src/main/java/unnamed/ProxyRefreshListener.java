/*
 * Refetches the default proxy whenever a network change event reports an active network.
 */
package unnamed;

final class ProxyRefreshListener {

    @Subscribe
    public final void onEvent(final NetworkChangedEvent itemHolder) {
        if (itemHolder.snapshot.isActive()) {
            WebProxyManager.refreshDefaultProxy();
        }
    }
}
