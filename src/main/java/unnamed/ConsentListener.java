/*
 * Callback that receives each consent value CookieConsent publishes.
 */
package unnamed;

public interface ConsentListener {
    void onConsentChanged(boolean granted);
}
