package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Handles callbacks for ads requested by `owner`. Each handler acts only when it removes the ad
 * from `pendingAds`, so a repeat callback for an ad is ignored.
 */
final class FeedAdListener implements com.facebook.ads.d {
    final AdFeedAdapter owner;

    FeedAdListener(AdFeedAdapter o) {
        owner = o;
    }

    @Override
    public final void a() {
        EventBus.post(new AnalyticsEvent2(AnalyticsEventType.ON_ADS_LOADED));
    }

    @Override
    public final void a(com.facebook.ads.a raw_ad) {
        if (!owner.pendingAds.remove(raw_ad)) {
            return;
        }
        // Read the ad's target URI through reflection.
        Object k = AppUtils.getField(raw_ad,"k");
        // If either field is null, no store check is done and the ad is kept.
        Uri uri = k != null ? (Uri) AppUtils.getField(k,"d") : null;
        if (uri != null) {
            String storeId = !"fbad".equals(uri.getScheme()) ? null :
                    StringUtils.queryParam(uri, "store_id");

            // Only URIs with the "fbad" scheme and a `store_id` (the app's package) are checked. An
            // ad for an app that is already installed gets
            // `a()` and a replacement request instead of being shown.
            if (storeId != null && DeviceEnv.isPackageInstalled(storeId)) {
                raw_ad.a();
                EventBus.post(new AnalyticsEvent2(AnalyticsEventType.AD_BLOCKED));
                owner.loadAds();
                return;
            }
        }
        owner.ads.add((com.facebook.ads.l) raw_ad);
        // The `AdLoadState` created here starts the one-hour lifetime.
        owner.loadStates.put(((com.facebook.ads.l) raw_ad).l(), new AdLoadState());
        owner.notifyItemInserted(owner.ads.size() - 1);
        owner.loadAds();
        EventBus.post(new AnalyticsEvent2(AnalyticsEventType.ON_AD_LOADED));
    }

    @Override
    public final void a(com.facebook.ads.a raw_ad, com.facebook.ads.c error) {
        if (!owner.pendingAds.remove(raw_ad)) return;
        EventBus.post(new AnalyticsEvent2(AnalyticsEventType.ON_AD_ERROR));
        raw_ad.a();
        // A retry is scheduled only when no other request is pending: 30 s for code 1000,
        // otherwise `retryDelaySeconds`.
        if (owner.pendingAds.isEmpty()) {
            if (error.h == 1000) {
                // Refresh ads after a small delay
                owner.handler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(30));
            } else {
                // Retry after a longer delay
                owner.handler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(
                        AdFeedAdapter.retryDelaySeconds));
            }
        }
    }

    @Override
    public final void b(com.facebook.ads.a raw_ad) {
        AdLoadState state = owner.loadStates.get(((com.facebook.ads.l) raw_ad).l());
        if (state != null) {
            EventBus.post(new AnalyticsEvent2(AnalyticsEventType.LOGGING_IMPRESSION));
            // Keeps the first time only; later calls do not move it.
            if (state.clickedAt < 0) {
                state.clickedAt = SystemClock.elapsedRealtime();
            }
        }
    }
}
