package unnamed;

/** Stand-in for the Google Mobile Ads SDK's NativeAd (obfuscated name bay): its assets. */
public abstract class bay {
    final CharSequence headline;
    final CharSequence body;
    final CharSequence callToAction;
    final CharSequence store;
    final baz icon;
    final java.util.List<baz> images;

    bay(CharSequence headline, CharSequence body, CharSequence callToAction, CharSequence store, baz icon, java.util.List<baz> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.store = store;
        this.icon = icon;
        this.images = images;
    }

    /** The headline. */
    public CharSequence b() {
        return headline;
    }

    /** The images. */
    public java.util.List<baz> c() {
        return images;
    }

    /** The call to action. */
    public CharSequence d() {
        return callToAction;
    }

    /** The icon. */
    public baz e() {
        return icon;
    }

    /** The store (install ads) or advertiser (content ads). */
    public CharSequence f() {
        return store;
    }
}
