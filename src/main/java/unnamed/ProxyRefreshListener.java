package unnamed;

final class ProxyRefreshListener {

    @Subscribe
    public final void onEvent(final ItemHolder itemHolder) {
        if (itemHolder.item.isActive()) {
            WebProxyManager.refreshDefaultProxy();
        }
    }
}
