package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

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
    /** Lock held around calls into the messaging service. */
    public final Object j = new Object();
    /** The messaging service (in-app message refreshes). */
    public final sn g = new sn();
    /** The event channels subscribers register on. */
    public final Channels a_2 = new Channels();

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

    /** Reports an error of an SDK call. */
    public void a(Exception e) {
        Log.w("Appboy", "SDK call failed", e);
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

    /**
     * Event channels: a(subscriber, type) registers for events of that type; post(event) hands an
     * event (such as a new in-app message from the SDK's server) to the subscribers of its type.
     */
    public static final class Channels {
        private final List<Object[]> subscribers = new ArrayList<>();

        public synchronized void a(aao<?> subscriber, Class<?> channel) {
            subscribers.add(new Object[] { subscriber, channel });
        }

        @SuppressWarnings("unchecked")
        public void post(Object event) {
            List<Object[]> current;
            synchronized (this) {
                current = new ArrayList<>(subscribers);
            }
            for (Object[] subscriber : current) {
                if (subscriber[1] == event.getClass()) {
                    ((aao<Object>) subscriber[0]).a(event);
                }
            }
        }
    }
}
