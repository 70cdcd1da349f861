package unnamed;

final class ProxyEventListener {
    private ProxyEventListener() {
    }

    ProxyEventListener(byte marker) {
        this();
    }

    @OnEvent
    public final void onStateEvent(NetworkChangedEvent state) {
        // Refetches the proxy when the network comes up (proxy settings follow the network).
        if (state.snapshot.isActive()) {
            ProxyManager.startProxyFetch();
        }
    }
}
