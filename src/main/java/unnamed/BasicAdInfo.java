/*
 * AdInfo subtype that adds nothing and passes all three values to AdInfo.
 */
package unnamed;

public final class BasicAdInfo extends AdInfo {
    public BasicAdInfo(String placementId, AdNetwork sdk, String adId) {
        super(placementId, sdk, adId);
    }
}
