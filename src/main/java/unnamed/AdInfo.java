/*
 * Holds an ad's placement id, network and ad id; the AdEvent constructor copies them and leaves
 * the ad id null when the event has no details.
 */
package unnamed;

public class AdInfo {
    public final String placementId;
    public final AdNetwork sdk;
    public final String adId;

    AdInfo(String placementId, AdNetwork sdk, String adId) {
        this.placementId = placementId;
        this.sdk = sdk;
        this.adId = adId;
    }

    AdInfo(AdEvent other) {
        this(other.placementId, other.sdk,
                other.details != null ? other.details.adId : null);
    }
}
