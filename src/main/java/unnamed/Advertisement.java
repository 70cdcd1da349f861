/*
 * Base ad model: display texts and image URLs, plus identity fields that drive equality and the
 * order of ads in the cache. An ad built from raw fields gets a random unique id and its
 * elapsed-realtime creation time. Copies made through withProviderInfo keep those values and the
 * rank, and only add provider info. cacheAd registers the ad with AdCache and, when it is
 * cacheable, inserts it into its key's bucket ordered by creation time.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public abstract class Advertisement {
    public final String adId;
    /**
     * The only mutable field; it is carried over by the copy constructor.
     */
    int rank;
    public final String placementId;
    public final String smallImageUrl;
    public final String title;
    public final String callToAction;
    public final String description;

    public final AdNetwork providerType;
    public final String bigImageUrl;
    public final String iconUrl;
    public final long createdAtMillis;
    public final String uniqueId;
    public final AdProviderInfo providerInfo;

    private Advertisement(String title, String secondaryText, String smallImageUrl, String bigImageUrl,
                          String callToAction, String id, String placementId, String iconUrl, AdNetwork providerType,
                          String uniqueId, long createdAtMillis, AdProviderInfo providerInfo, int rank) {
        this.title = title;
        this.description = secondaryText;
        this.smallImageUrl = smallImageUrl;
        this.bigImageUrl = bigImageUrl;
        this.callToAction = callToAction;
        this.adId = id;
        this.placementId = placementId;
        this.iconUrl = iconUrl;
        this.providerType = providerType;
        this.uniqueId = uniqueId;
        this.createdAtMillis = createdAtMillis;
        this.providerInfo = providerInfo;
        this.rank = rank;
    }

    protected Advertisement(String title, String secondaryText, String smallImageUrl, String bigImageUrl,
                            String callToAction, String id, String placementId, String iconUrl, AdNetwork providerType) {
        this(title, secondaryText, smallImageUrl, bigImageUrl, callToAction, id, placementId, iconUrl,
                providerType, UUID.randomUUID().toString(), SystemClock.elapsedRealtime(), null, 0);
    }

    /**
     * A copy keeps uniqueId and createdAtMillis, so it sorts beside the original in the cache yet
     * compares unequal when its providerInfo differs.
     */
    protected Advertisement(Advertisement other, AdProviderInfo providerInfo) {
        this(other.title, other.description, other.smallImageUrl, other.bigImageUrl,
                other.callToAction, other.adId, other.placementId, other.iconUrl,
                other.providerType, other.uniqueId, other.createdAtMillis, providerInfo,
                other.rank);
    }

    abstract Advertisement withProviderInfo(AdProviderInfo providerInfo);

    public final String imageUrlFor(AdStyle type) {
        // Any style other than SMALL, including null, gets the big image.
        return type == AdStyle.SMALL ? smallImageUrl : bigImageUrl;
    }

    public final void cacheAd() {
        AdCache cacheManager = AdCache.get();
        // Registration happens even when the ad is not cacheable.
        cacheManager.registry.register(this);
        if (isCacheable()) {
            AdCacheKey key = new AdCacheKey(this);
            List<Advertisement> bucket = cacheManager.adsByKey.get(key);
            int index;
            if (bucket != null) {
                index = 0;
                // Scans from the newest end for the last entry created no later than this ad and
                // inserts right after it. For example, bucket times 10, 20, 30 with this ad at 20
                // give index 2. If every entry is newer, the index stays 0, so buckets stay
                // ascending and ties keep arrival order.
                for (int i = bucket.size() - 1; i >= 0; i--) {
                    if (bucket.get(i).createdAtMillis <= createdAtMillis) {
                        index = i + 1;
                        break;
                    }
                }
            } else {
                // A bucket is made on first use for a key, sized for one ad.
                bucket = new ArrayList<>(1);
                cacheManager.adsByKey.put(key, bucket);
                index = 0;
            }
            bucket.add(index, this);
        }
    }

    final boolean matchesAdPid(String adPid) {
        // False without provider info; TextUtils.equals also treats two nulls as equal.
        return providerInfo != null && TextUtils.equals(providerInfo.adPid, adPid);
    }

    /**
     * Defaults to true; a subclass returning false stays out of keyed buckets but is still
     * registered.
     */
    boolean isCacheable() {
        return true;
    }

    void release() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Advertisement ad = (Advertisement) o;
        // Display texts are ignored: identity is the exact class, id, placement, network, unique
        // id and provider info.
        return TextUtils.equals(adId, ad.adId) && TextUtils.equals(placementId, ad.placementId) &&
                providerType == ad.providerType && TextUtils.equals(uniqueId, ad.uniqueId) &&
                java.util.Objects.equals(providerInfo, ad.providerInfo);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{adId, placementId, providerType, uniqueId, providerInfo});
    }

    @Override
    public String toString() {
        return "Advertisement{title='" + title + "', id='" + adId + "', placementId='" + placementId +
                "', providerType=" + providerType + ", rank=" + rank + ", providerInfo=" + providerInfo +
                ", cacheable=" + isCacheable() + '}';
    }
}
