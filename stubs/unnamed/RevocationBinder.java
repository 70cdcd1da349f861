package unnamed;

import android.content.Context;
import android.os.Binder;

/**
 * Stand-in for Google Play services' sign-in revocation binder, which RevocationBoundService hands
 * to Play services for its "disconnect" action. Sign-in is a service that is not rebuilt here: the
 * app keeps no Google sign-in, so the binder answers only the platform's own transactions (ping,
 * interface queries) and revokes nothing.
 */
public final class RevocationBinder extends Binder {
    /** The service that binds it; there is no stored sign-in of its app to clear. */
    public RevocationBinder(Context service) {
        super();
    }
}
