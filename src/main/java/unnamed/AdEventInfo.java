/*
 * Immutable value holding the pid, accessId and id copied from an AdProviderConfig, so ad events
 * can be compared, and used as map or set keys, by those three strings.
 */
package unnamed;

import java.util.Arrays;

public final class AdEventInfo {

    public final String pid;
    /**
     * The ad provider accessId.
     */
    public final String accessId;
    public final String id;

    public AdEventInfo(AdProviderConfig adSource) {
        this.pid = adSource.pid;
        this.accessId = adSource.accessId;
        this.id = adSource.id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdEventInfo adProvider = (AdEventInfo) o;
        return pid.equals(adProvider.pid) &&
                accessId.equals(adProvider.accessId) &&
                id.equals(adProvider.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances share a hash code.
        return Arrays.hashCode(new Object[]{
                pid, accessId, id
        });
    }

    @Override
    public String toString() {
        return "AdProviderInfo{" +
                "adPid='" + pid + '\'' +
                ", accessId='" + accessId + '\'' +
                ", deliveryId='" + id + '\'' +
                '}';
    }
}
