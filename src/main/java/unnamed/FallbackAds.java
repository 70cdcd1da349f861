package unnamed;

import android.app.Activity;

import java.util.SortedSet;

/**
 * The fallback ad source of AdManager: when a placement's own providers give no ad,
 * AdRequestProvider takes one from the ad built from the config's fallbackPool, skipping the
 * networks and formats that placement excludes.
 */
public final class FallbackAds {
    private final AdManager manager;
    /** Set while picking, so the pool's own provider does not fall back to itself. */
    private boolean picking;

    FallbackAds(AdManager manager) {
        this.manager = manager;
    }

    /**
     * Returns an ad of the fallback pool, or null. blacklist and formats are the placement's
     * excluded networks and formats (null excludes none). activity is the requesting screen; the
     * pool ad is shared, so it does not change the choice.
     */
    public final AdEvent getAd(final SortedSet<AdNetwork> blacklist, final SortedSet<AdFormat> formats,
            Activity activity, final AdSelector selector) {
        AdInstance pool = manager.currentAd;
        if (pool == null || picking) {
            return null;
        }
        picking = true;
        try {
            return pool.pick(new AdSelector() {
                @Override
                public int rank(AdEvent ad) {
                    if ((blacklist != null && blacklist.contains(ad.sdk))
                            || (formats != null && formats.contains(ad.format))) {
                        return -1;
                    }
                    return selector != null ? selector.rank(ad) : ad.priority;
                }

                @Override
                public void select(AdEvent ad) {
                    if (selector != null) {
                        selector.select(ad);
                    }
                }
            });
        } finally {
            picking = false;
        }
    }
}
