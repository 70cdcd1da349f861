/*
 * Receives conversion data from the attribution SDK, then on the main thread merges it into the
 * shared store and clears AppsFlyerTracker's active flag. The flag is cleared even when the map is
 * null.
 */
package unnamed;

import java.util.Map;

public final class ConversionDataSaver implements ConversionDataListener {
  final ConversionDataStore conversionData;

  public ConversionDataSaver(ConversionDataStore conversionDataStore) {
    this.conversionData = conversionDataStore;
  }

  @Override
  public final void onDataReceived(Map<String, String> map) {
    // Only schedules the work on the callback's thread; the store write and deactivate run later
    // on the main thread.
    MainThread.post(new Runnable() {
      @Override
      public final void run() {
        if (map != null) {
          ConversionDataStore conversionDataStore = conversionData;

          conversionDataStore.putAllValues(map);
        }
        AppsFlyerTracker.deactivate();
      }
    });
  }
}
