/*
 * EventBus subscriber feeding proxy events to RequestQueue: a positive port cancels the startup
 * timeout and sets the proxy; any other port drops the proxy and degrades the queue.
 */
package unnamed;

final class ProxyEventHandler {
    final RequestQueue owner;

    ProxyEventHandler(RequestQueue owner) {
        this.owner = owner;
    }

    @Subscribe
    public final void onProxyEvent(ProxyEvent proxyEvent) {
        if (proxyEvent.port > 0) {
            if (owner.pendingTimeout != null) {
                owner.mainHandler.removeCallbacks(owner.pendingTimeout);
                owner.pendingTimeout = null;
            }
            owner.setProxyPort(proxyEvent.port);
        } else {
            owner.proxy = null;
            owner.markDegraded();
        }
    }
}
