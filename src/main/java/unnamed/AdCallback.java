/*
 * Delivers a loaded ad, whose false return makes loaders cache it, or an error text.
 */
package unnamed;

public interface AdCallback {
    boolean onAdReady(Advertisement ad);

    void onError(String adError);
}
