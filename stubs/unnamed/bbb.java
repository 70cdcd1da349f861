package unnamed;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdOptions.Builder (obfuscated name bbb):
 * a asks for image URLs instead of images, c for several images; a() builds the options.
 */
public class bbb {
    public boolean a;
    public boolean c;

    public bbb a() {
        return this;
    }
}
