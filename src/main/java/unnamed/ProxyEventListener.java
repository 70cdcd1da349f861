package unnamed;

final class ProxyEventListener {
    private ProxyEventListener() {
    }

    ProxyEventListener(byte marker) {
        this();
    }

    @OnEvent
    public final void onStateEvent(FviHolder state) {
        // Refetches the proxy only when the held entry reports a change.
        if (state.entry.hasChanged()) {
            ProxyManager.startProxyFetch();
        }
    }
}
