package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Ad sdk sources, matched by name to the ad network they load from. Names listed in
 * {@link #unsupportedSdkNames} are known but not supported and are rejected with
 * {@link UnsupportedSdkSourceException}.
 */
public enum AdSdkSource {

    FACEBOOK("facebook", AdNetwork.FACEBOOK),
    ADMOB("admob", AdNetwork.ADMOB),
    MOBVISTA("mobvista", AdNetwork.MOBVISTA),
    YANDEX("yandex", AdNetwork.YANDEX),
    MYTARGET("mytarget", AdNetwork.MYTARGET),
    BATMOBI("batmobi", AdNetwork.BATMOBI);

    private static final List<String> unsupportedSdkNames = Arrays.asList(new String[]{"parbat", "baidu", "mopub"});

    private AdSdkSource(String sourceName, AdNetwork sdk) {
        this.sourceName = sourceName;
        this.sdk = sdk;
    }

    public final String sourceName;
    public final AdNetwork sdk;

    /**
     * Unsupported names are checked first, so they raise the subclass and not the generic
     * unknown-source error. Matching is exact and case-sensitive. Null skips the unsupported
     * check, matches no constant, and so ends in IllegalArgumentException.
     */
    static AdSdkSource fromSourceName(String sourceName) throws IllegalArgumentException {
        if (sourceName != null && unsupportedSdkNames.contains(sourceName)) {
            throw new UnsupportedSdkSourceException(sourceName);
        }
        for (AdSdkSource source : AdSdkSource.values()) {
            if (source.sourceName.equals(sourceName)) {
                return source;
            }
        }
        throw new IllegalArgumentException("unknown ad provider sdk source: " + sourceName);
    }
}
