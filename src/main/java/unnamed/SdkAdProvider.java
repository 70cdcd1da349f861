/*
 * Config entry for an ad served through an SDK source: its source, format and placement key. The
 * network passed to the base class is taken from sdkSource.sdk.
 */
package unnamed;

@SuppressWarnings("WeakerAccess")
public final class SdkAdProvider extends AdProviderConfig {

    public final AdSdkSource sdkSource;
    public final AdFormat format;
    public final String placementKey;

    SdkAdProvider(final String pid, final String accessId, final String id,
                  final AdSdkSource sdkSource,
                  final AdFormat format,
                  final String key, final int rank) {
        super(pid, accessId, id, sdkSource.sdk, rank);
        this.sdkSource = sdkSource;
        this.format = format;
        this.placementKey = key;
    }

}
