/*
 * Lets only one refresh load run at a time. inFlight is set before loadAds and cleared when
 * finishCallback gets either an error or an ad. Subclasses can also defer a refresh through
 * isPending.
 */
package unnamed;

abstract class BaseAdProvider implements AdProvider {
    private final AdCallback finishCallback = new AdCallback() {
        @Override
        public void onError(String message) {
            inFlight = false;
        }

        @Override
        public boolean onAdReady(Advertisement ad) {
            inFlight = false;
            // Returning false tells the loader that the ad was not taken.
            return false;
        }
    };

    boolean inFlight;

    @Override
    public final void refresh() {
        if (!inFlight && !isPending()) {
            inFlight = true;
            loadAds(finishCallback);
        }
    }

    /**
     * Loads ads for {@link #refresh()}, which decides when a refresh happens.
     * Defaults to {@link #load}.
     */
    protected void loadAds(AdCallback callback) {
        load(callback);
    }

    protected boolean isPending() {
        return false;
    }
}
