package unnamed;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds singleton (obfuscated name buz): a is the
 * lock, b the SDK's service once set up.
 */
public class buz {
    public static final Object a = new Object();
    private static final buz instance = new buz();
    public bsu b;

    public static buz a() {
        return instance;
    }
}
