/*
 * Holds the fields every parsed ad delivery shares: placement key, access id, delivery id and
 * network. GbAd and SdkAd extend it.
 */
package unnamed;

abstract class AdDelivery {

    public final String placementKey;
    public final String accessId;
    public final String id;
    public final AdNetwork network;

    AdDelivery(String placementKey, String accessId, String id, AdNetwork network) {
        this.placementKey = placementKey;
        this.accessId = accessId;
        this.id = id;
        this.network = network;
    }
}
