/*
 * Handler whose single coalesced task flushes ObmlSettingsController's pending updates on the
 * given looper.
 */
package unnamed;

import android.os.Looper;

final class ObmlSettingsController$1 extends SingleMessageHandler {
  ObmlSettingsController$1(Looper looper) {
    super(looper);
  }

  @Override
  final void runTask() {
    ObmlSettingsController.flushPendingUpdates();
  }
}
