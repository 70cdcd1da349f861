/*
 * AdInfo subtype that adds nothing to the three AdInfo values.
 */
package unnamed;

public final class PlainAdInfo extends AdInfo {
    public PlainAdInfo(String placementId, AdNetwork sdk, String adId) {
        super(placementId, sdk, adId);
    }
}
