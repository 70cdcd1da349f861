package unnamed;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener (obfuscated name bai; the SDK is not on
 * Maven Central). a(int) is onAdFailedToLoad; codes: 0 internal error, 1 invalid request,
 * 2 network error, 3 no fill.
 */
public abstract class bai {
    public void a(int errorCode) {
    }
}
