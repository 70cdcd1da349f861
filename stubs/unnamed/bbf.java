package unnamed;

/** Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd (obfuscated name bbf). */
public class bbf extends bay {
    public bbf(CharSequence headline, CharSequence body, CharSequence callToAction, CharSequence store, baz icon, java.util.List<baz> images) {
        super(headline, body, callToAction, store, icon, images);
    }

    /** The star rating; null when the ad has none. */
    public Double starRating;

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public double getStarRating() {
        return starRating == null ? 0 : starRating;
    }

    /** The body. */
    public CharSequence g() {
        return body;
    }
}
