/*
 * One ad request for a PlacementLoader's placement, started when a listener is attached.
 * attachListener builds a loader for the owner's context and key, installs a handler, registers
 * the request with the owner's tracker and calls c(). The handler's one-argument a path wraps the
 * result in a FacebookAd, lifts the placement's ban, notifies the pending listener and tracker,
 * then offers the ad to the callback. The error path may ban the placement and reports the failure
 * to the listener and callback.
 */
package unnamed;

import android.os.SystemClock;

final class AdLoadRequest implements Attachable {
    /**
     * Cleared before each notification, so one attach yields one notice.
     */
    AttachableListener pendingCallback;
    int failureCount;
    boolean loading;
    final AdCallback callback;
    final PlacementLoader owner;

    AdLoadRequest(PlacementLoader loader, AdCallback adCallback) {
        owner = loader;
        callback = adCallback;
    }

    @Override
    public final void attachListener(AttachableListener listener) {
        pendingCallback = listener;
        // While a load is outstanding, a repeat attach only replaces the pending listener; no
        // second loader is built.
        if (!loading) {
            final com.facebook.ads.l adLoader = new com.facebook.ads.l(owner.context, owner.placementKey);
            adLoader.a = new com.facebook.ads.d() {
                @Override
                public final void a(com.facebook.ads.a ad) {
                    // The id's rank suffix comes from the shared static counter, bumped once per
                    // ad when the owner is enabled, else 0.
                    FacebookAd facebookAd = new FacebookAd(adLoader, owner.placementKey, owner.isEnabled ? ++PlacementLoader.impressionCount : 0);
                    loading = false;
                    PlacementLoader.bannedPlacements.remove(owner.placementKey);
                    if (pendingCallback != null) {
                        AttachableListener listener2 = pendingCallback;
                        pendingCallback = null;
                        listener2.onRemoved(AdLoadRequest.this);
                    }
                    if (owner.listener != null) {
                        owner.listener.reportDismissed(AdLoadRequest.this);
                        owner.listener.trackImpression(facebookAd);
                    }
                    // An ad the callback declines goes into the shared cache instead of being
                    // dropped.
                    if (!callback.onAdReady(facebookAd)) {
                        facebookAd.cacheAd();
                    }
                }

                @Override
                public final void a(com.facebook.ads.a ad, com.facebook.ads.c error) {
                    boolean retryable = false;
                    loading = false;
                    if (owner.listener != null) {
                        owner.listener.reportFinished(AdLoadRequest.this, error.h == 1001);
                    }
                    boolean loadNeedsRetry = error.h == 1000 || error.h == 2000 || error.h == 2001;
                    if (loadNeedsRetry) {
                        retryable = true;
                    } else if (error.h == 1002 && !PlacementLoader.bannedPlacements.containsKey(owner.placementKey)) {
                        // The ban runs from now until now plus BAN_DURATION_MILLIS on the
                        // elapsed-realtime clock; an existing entry keeps its original expiry.
                        PlacementLoader.bannedPlacements.put(owner.placementKey, SystemClock.elapsedRealtime() + PlacementLoader.BAN_DURATION_MILLIS);
                    }
                    boolean retry = ++failureCount <= 0 && retryable;
                    if (pendingCallback != null) {
                        AttachableListener listener2 = pendingCallback;
                        pendingCallback = null;
                        listener2.onReplaced(AdLoadRequest.this, retry);
                    }
                    if (!retry) {
                        // The error text is prefixed with the placement key, as "key: text".
                        callback.onError(owner.formatPlacementMessage(error.i));
                    }
                }

                @Override
                public final void b(com.facebook.ads.a ad) {
                }

                @Override
                public final void a() {
                }
            };
            if (owner.listener != null) {
                owner.listener.register(this, owner.placementKey, AdNetwork.FACEBOOK);
            }
            // Set before c() is called, so an attach arriving meanwhile takes the branch that only
            // swaps the listener.
            loading = true;
            adLoader.c();
        }
    }
}
