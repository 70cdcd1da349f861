/*
 * Callback receiving a string key with its MediaItemParcels, in addition to ParcelRegistry.
 */
package unnamed;

public interface KeyedListener extends ParcelRegistry {
    void onEntry(String key, MediaItemParcels parcels);
}
