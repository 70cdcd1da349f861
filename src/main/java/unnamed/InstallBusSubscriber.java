/*
 * Receives bus events for one InstallFragment and turns a failed push or a network change into the
 * failure path, using a shared echo request to learn whether the network is blocked.
 */
package unnamed;

final class InstallBusSubscriber {
    final InstallFragment owner;
    InstallBusSubscriber(InstallFragment owner) { this.owner = owner; }

    /**
     * A successful push needs nothing. On failure, the progress stops and the failure panel waits
     * for the echo request, which reports back through InstallFragment.onRequestDone.
     */
    @Subscribe
    public void onEchoResponse(PushStateEvent event) {
        if (event.succeeded) {
            return;
        }

        owner.pushFailed = true;
        owner.stopProgress();
        // The request is static and outlives fragment instances, so a second failure while one is
        // pending does not start another.
        if (InstallFragment.sEchoRequest == null) {
            InstallFragment.sEchoRequest = new XmlRequest("http://echo-server.example/echo");
            InstallFragment.sEchoRequest.listener = owner;
            AppContext.getRequestQueue().submit(InstallFragment.sEchoRequest);
        }
    }

    /**
     * Any network change shows the failure panel with animation. showFailure's started flag makes
     * repeat calls do nothing.
     */
    @Subscribe
    public void onNetworkChange(NetworkChangedEvent event) {
        owner.showFailure(true);
    }
}
