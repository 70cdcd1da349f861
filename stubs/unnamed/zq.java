package unnamed;

import android.content.Context;

/**
 * Stand-in for the Appboy SDK client (one per process). The SDK and its server cannot be had: the
 * stand-in keeps what the app gives it (settings, the user's push subscription state and the push
 * token) and sends nothing.
 */
public final class zq {
    private static zq instance;
    private static zt settings;
    private final User user = new User();
    private String pushToken;

    private zq() {
    }

    /** Sets the settings the client is made with. */
    public static void a(zt clientSettings) {
        settings = clientSettings;
    }

    public static synchronized zq a(Context context) {
        if (instance == null) {
            instance = new zq();
        }
        return instance;
    }

    /** The current user. */
    public User b() {
        return user;
    }

    /** Registers the push token of this device. */
    public void b(String token) {
        pushToken = token;
    }

    /** The current user: its push subscription state. */
    public static final class User {
        private aad subscription = aad.OPTED_IN;

        public void a(aad state) {
            subscription = state;
        }
    }
}
