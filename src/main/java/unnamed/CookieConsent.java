/*
 * Holds the latest cookie consent value and passes it to listeners. A listener added after a value
 * exists is called with that value at once. The value is null until notifyConsent first runs.
 */
package unnamed;

public final class CookieConsent {
    private static Boolean value;
    private static final ListenerList<ConsentListener> listeners = new ListenerList<>();

    public static void addListener(ConsentListener listener) {
        listeners.add(listener);
        if (value != null) {
            listener.onConsentChanged(value.booleanValue());
        }
    }

    static void notifyConsent(boolean consent) {
        value = Boolean.valueOf(consent);
        for (ConsentListener listener : listeners) {
            listener.onConsentChanged(consent);
        }
    }
}
