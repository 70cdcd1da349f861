/*
 * Immutable value copied from an AdDelivery, holding its placement key, access id and id;
 * equality, hashing and text form all cover exactly these three fields.
 */
package unnamed;

import java.util.Arrays;

public final class AdProviderInfo {
    public final String adPid;
    public final String accessId;
    public final String deliveryId;

    AdProviderInfo(AdDelivery info) {
        adPid = info.placementKey;
        accessId = info.accessId;
        deliveryId = info.id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdProviderInfo that = (AdProviderInfo) o;
        return adPid.equals(that.adPid) && accessId.equals(that.accessId) && deliveryId.equals(that.deliveryId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal values always share a hash.
        return Arrays.hashCode(new Object[]{adPid, accessId, deliveryId});
    }

    @Override
    public final String toString() {
        return "AdProviderInfo{adPid='" + adPid + "', accessId='" + accessId + "', deliveryId='" + deliveryId + "'}";
    }
}
