/*
 * One AdMob load for an AdmobAdapter on behalf of a callback. attachListener stores the listener
 * and, unless a load is running, does three things. It builds an SDK loader wired to the content,
 * app-install and failure callbacks, registers the load with the tracker, and starts it. Those
 * callbacks clear loading and the stored listener.
 */
package unnamed;


final class AdmobLoadRequest implements Attachable {

    final AdmobAdapter adapter;
    /**
     * Raised by AdLoadListener on each failure.
     */
    int retryCount;
    boolean loading;
    final AdCallback listener;
    AttachableListener callback;

    AdmobLoadRequest(AdmobAdapter adapter, AdCallback cb) {
        this.adapter = adapter;
        this.listener = cb;
        // Runs on every construction, before any load is started.
        AdMobAd.initialize(adapter.context);
    }

    @Override
    public final void attachListener(AttachableListener callback) {
        this.callback = callback;
        // While a load runs, only the listener is swapped; the running load reports to the new
        // one.
        if (loading)
            return;
        final AdmobLoadRequest loader = AdmobLoadRequest.this;
        bak builder = new bak(adapter.context, adapter.placementId).a(new NativeContentCallback(loader))
                .a(new NativeAppInstallCallback(loader)).a(new AdLoadListener(loader));
        bbb options = new bbb();
        options.c = false;
        options.a = true;
        baj adLoader = builder.a(options.a()).a();
        // Registering before the load starts lets the tracker's timer cover the whole load.
        if (adapter.listener != null)
            adapter.listener.register(loader, adapter.placementId, AdNetwork.ADMOB);
        loading = true;
        adLoader.a(new bam().a());
    }
}
