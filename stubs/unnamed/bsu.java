package unnamed;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads SDK's service (obfuscated name bsu): a(context, ...) gives
 * the service, whose a() initializes it. No ad network is reached, so it only records that.
 */
public class bsu {
    boolean initialized;

    public static bsu a(Context context, boolean remote, bta provider) {
        return provider.service;
    }

    public void a() throws RemoteException {
        initialized = true;
    }
}
