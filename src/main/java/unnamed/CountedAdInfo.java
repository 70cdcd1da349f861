/*
 * AdInfo with an expiry time in milliseconds and a count; its ad id is always null.
 */
package unnamed;

public final class CountedAdInfo extends AdInfo {
    public final long expiryMillis;
    public final int count;

    public CountedAdInfo(String placementId, AdNetwork sdk, long expiryMillis, int count) {
        super(placementId, sdk, null);
        this.expiryMillis = expiryMillis;
        this.count = count;
    }
}
