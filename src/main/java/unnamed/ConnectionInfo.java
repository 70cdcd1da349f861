package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/**
 * What the servers are told about this client and its connection: the client id, the carrier of
 * the SIM and of the current network (MCC and MNC), and the browser's user agent. The network
 * values are read once and again on refresh().
 */
public final class ConnectionInfo {
    private static String carrierName;
    private static String carrierId;
    private static String networkId;
    private static boolean read;

    private String networkType;

    private ConnectionInfo() {
    }

    /** The connection now, kept by a download run for its failure record; null while offline. */
    static ConnectionInfo current() {
        String type = AppServices.getConnectivityMonitor().getNetworkTypeName();
        if (type == null) {
            return null;
        }
        ConnectionInfo info = new ConnectionInfo();
        info.networkType = type;
        return info;
    }

    /** The network type and, for a mobile network, its operator: "wifi", "mobile/lte 24001". */
    public String describe(Context context) {
        String operator = networkType.startsWith("mobile") ? getNetworkId() : null;
        return operator != null ? networkType + " " + operator : networkType;
    }

    /** Re-reads the carrier and network values, as after the language or the SIM changed. */
    public static synchronized void refresh() {
        TelephonyManager telephony = AppServices.getTelephonyManager();
        read = telephony != null;
        if (read) {
            carrierName = telephony.getNetworkOperatorName();
            carrierId = IoUtils.emptyToNull(telephony.getSimOperator());
            networkId = IoUtils.emptyToNull(telephony.getNetworkOperator());
        }
    }

    private static void ensureRead() {
        if (!read) {
            refresh();
        }
    }

    /** Whether the device has telephony, so that the carrier values mean something. */
    public static synchronized boolean isAvailable() {
        ensureRead();
        return read;
    }

    public static synchronized String getCarrierName() {
        ensureRead();
        return carrierName;
    }

    /** The SIM's operator as MCC and MNC, null when unknown. */
    public static synchronized String getCarrierId() {
        ensureRead();
        return carrierId;
    }

    /** The current network's operator as MCC and MNC, null when unknown. */
    public static synchronized String getNetworkId() {
        ensureRead();
        return networkId;
    }

    public static String getClientId() {
        return BrowserInfo.getClientId(AppServices.getAppContext());
    }

    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(AppServices.getAppContext());
    }
}
