package unnamed;

/**
 * AdRequestProvider's instance for a GbAdProvider config: the config itself carries the ad
 * (texts, creative, icon, click url), so nothing is fetched. The ad is offered while now lies in
 * its AdSchedule window and its displays and closes (clicks), counted by AdEventStats, stay under
 * the schedule's limits.
 */
public final class GbAdLoader extends LoadableProvider {
    final GbAdProvider config;
    private final AdEventStats stats;

    public GbAdLoader(GbAdProvider config, AdEventStats stats) {
        this.config = config;
        this.stats = stats;
    }

    @Override
    public final boolean isLoaded() {
        AdSchedule schedule = config.schedule;
        long now = System.currentTimeMillis();
        if (now < schedule.startTimeMillis || now > schedule.endTimeMillis) {
            return false;
        }
        GenericNativeAd ad = new GenericNativeAd(config);
        return stats.getCount(ad, AdEventStats.Kind.DISPLAYED) < schedule.maxImpressions
                && stats.getCount(ad, AdEventStats.Kind.CLOSED) < schedule.maxClicks;
    }

    @Override
    public final boolean isExhausted() {
        return !isLoaded();
    }

    @Override
    public final AdEvent pick(AdSelector selector) {
        if (!isLoaded()) {
            return null;
        }
        GenericNativeAd ad = new GenericNativeAd(config);
        return selector == null || selector.rank(ad) >= 0 ? ad : null;
    }

    @Override
    public final void showAd(AdListener listener, AdSelector ranker) {
        AdEvent ad = pick(ranker);
        if (ad == null) {
            listener.onAdFailed("gb ad not available");
        } else if (!listener.accepts(ad)) {
            ad.release();
        }
    }
}
