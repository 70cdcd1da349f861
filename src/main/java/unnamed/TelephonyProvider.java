/*
 * Supplies the TelephonyManager from AppContext to the LazyValue through which
 * SignalStrengthListener.start registers.
 */
package unnamed;

import android.telephony.TelephonyManager;

final class TelephonyProvider extends LazyValue<TelephonyManager> {
  final SignalStrengthListener owner;

  TelephonyProvider(SignalStrengthListener owner) {
    this.owner = owner;
  }

  @Override
  protected final TelephonyManager create() {
    return AppContext.getTelephonyManager();
  }
}
