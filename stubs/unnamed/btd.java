package unnamed;

/** Stand-in for the Google Mobile Ads SDK's service factory (obfuscated name btd). */
public class btd {
    public static bsu b() {
        return new bsu();
    }
}
