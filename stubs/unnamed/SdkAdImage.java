package unnamed;

import android.net.Uri;

/** Stand-in for the Google Mobile Ads SDK's native ad image (readable name; see SdkNativeAd). */
public class SdkAdImage {
    private final Uri uri;

    public SdkAdImage(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
