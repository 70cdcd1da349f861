/*
 * SDKs a delivery may name in sdkSource, each tied to its AdNetwork. Any other name throws
 * IllegalArgumentException, which makes AdResponse.parse return null.
 */
package unnamed;

enum SdkSource {
    FACEBOOK("facebook", AdNetwork.FACEBOOK),
    ADMOB("admob", AdNetwork.ADMOB);

    public final String name;
    public final AdNetwork network;

    SdkSource(String name, AdNetwork network) {
        this.name = name;
        this.network = network;
    }

    static SdkSource fromName(String name) {
        for (SdkSource r : values()) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        throw new IllegalArgumentException("unknown ad provider sdk source");
    }
}
