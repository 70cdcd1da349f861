package unnamed;

import android.net.Uri;

/** Stand-in for the Google Mobile Ads SDK's NativeAd.Image (obfuscated name baz). */
public class baz {
    private final Uri uri;

    public baz(Uri uri) {
        this.uri = uri;
    }

    /** The image's URI. */
    public Uri b() {
        return uri;
    }
}
