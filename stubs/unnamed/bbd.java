package unnamed;

/** Stand-in for the Google Mobile Ads SDK's NativeContentAd (obfuscated name bbd). */
public class bbd extends bay {
    public bbd(CharSequence headline, CharSequence body, CharSequence callToAction, CharSequence advertiser, baz logo, java.util.List<baz> images) {
        super(headline, body, callToAction, advertiser, logo, images);
    }

    /** The body. */
    public CharSequence h() {
        return body;
    }
}
