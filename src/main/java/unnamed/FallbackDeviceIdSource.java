package unnamed;

import android.telephony.TelephonyManager;

/**
 * Carrier codes read from the telephony service, for when MiniSettings has none. An operator code
 * is the 3-digit MCC followed by the MNC, for example "310260"; null when unknown.
 */
final class FallbackDeviceIdSource implements CarrierIdentity {

    private static String mcc(String operator) {
        return operator != null && operator.length() > 3 ? operator.substring(0, 3) : null;
    }

    private static String simOperator() {
        TelephonyManager telephony = AppServices.getTelephonyManager();
        return telephony == null ? null : telephony.getSimOperator();
    }

    @Override
    public String getSimMcc() {
        return mcc(simOperator());
    }

    @Override
    public String getNetMcc() {
        TelephonyManager telephony = AppServices.getTelephonyManager();
        return telephony == null ? null : mcc(telephony.getNetworkOperator());
    }

    @Override
    public String getSimMnc() {
        String operator = simOperator();
        return mcc(operator) == null ? null : operator.substring(3);
    }
}
