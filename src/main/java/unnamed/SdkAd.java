/*
 * An sdk-type delivery: the SDK source, whose network becomes the delivery's network, a rank and
 * the SDK's own placement key.
 */
package unnamed;

final class SdkAd extends AdDelivery {

    public final SdkSource source;
    public final int rank;
    public final String placementKey2;

    SdkAd(String placementKey, String accessId, String id, SdkSource source, String placementKey2, int rank) {
        super(placementKey, accessId, id, source.network);
        this.source = source;
        this.placementKey2 = placementKey2;
        this.rank = rank;
    }
}
