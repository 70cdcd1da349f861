/*
 * Records the latest cellular signal level and bit error rate as bytes, holding 99 before the
 * first callback and for any reading outside 0 to 99. start registers with the TelephonyManager
 * once, and each later callback overwrites both fields.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public final class SignalStrengthListener extends PhoneStateListener {
  public LazyValue<TelephonyManager> telephonyProvider = new TelephonyProvider(this);
  public byte signalLevel = 99;
  public byte errorRate = 99;
  public boolean listening;

  private static int readAsuLevel(SignalStrength signalStrength) {
    try {
      // Calls getAsuLevel by reflection; any failure, including a missing method or a null result,
      // falls back to the GSM signal strength.
      return ((Integer) AppUtils
        .invokeMethod(signalStrength, "getAsuLevel", null, new Object[0]))
        .intValue();
    } catch (Exception e) {
    }

    return signalStrength.getGsmSignalStrength();
  }

  public final void start() {
    MainThread.prepare();

    // The listening flag makes repeated calls register only once.
    if (!listening) {
      listening = true;

      telephonyProvider.get().listen(this, 256);
    }
  }

  @Override
  public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
    MainThread.prepare();

    int signalLevelInt = readAsuLevel(signalStrength);

    // Example: a reading of 31 is stored as 31, while -1 or 255 becomes 99.
    signalLevel = ((byte) ((signalLevelInt >= 0) && (signalLevelInt <= 99) ? signalLevelInt : 99));

    int errorRateInt = signalStrength.getGsmBitErrorRate();

    errorRate = ((byte) ((errorRateInt >= 0) && (errorRateInt <= 99) ? errorRateInt : 99));
  }
}
