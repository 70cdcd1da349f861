package unnamed;

import android.content.Context;
import android.net.NetworkInfo;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's default active network (connected mobile) leaves NetworkInfo's type name null,
 * which a device's never does; ConnectivityMonitor.getNetworkTypeName reads it when a download
 * run starts.
 */
final class DeviceNetwork {
    private DeviceNetwork() {
    }

    /** Inits the services as the application does and names the active network "MOBILE". */
    static void connect(Context context) {
        AppServices.init(context);
        NetworkInfo info = AppServices.getConnectivityManager().getActiveNetworkInfo();
        ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
    }
}
