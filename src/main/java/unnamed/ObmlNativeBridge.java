/*
 * Native entry points for reading int and string settings and for initialising the native side
 * with device data, plus private helpers for config broadcast and the cache path, and a device
 * identifier lookup.
 */
package unnamed;

import android.content.SharedPreferences;

import java.security.SecureRandom;

class ObmlNativeBridge {
  static native int a(String category, String key, int defaultValue);

  static native String c(String category, String key);

  static native void b(String clientId, int versionCode, int buildCode, int displayWidth, int displayHeight, boolean touchEnabled, int probeResult, String locale, String cacheDir, String deviceModel, String adId, String sessionId);

  private ObmlNativeBridge() {}

  @CompileTimeOnly
  private static void broadcastEvent(String category, String key, String data) {
    // Listeners run in registration order on the calling thread.
    for (ConfigChangeListener listener : ObmlConfigFacade.listeners) {
      listener.onConfigValue(category, key, data);
    }
  }

  @CompileTimeOnly
  private static String getCacheDirPath() {
    return AppServices.getAppContext().getCacheDir().getAbsolutePath();
  }

  static String getReksioData() {
    // Without an Android id, a random 64-bit value is generated once, stored as hex (-1 becomes
    // ffffffffffffffff) and read back on later calls.
    String reksio = DeviceEnv.getAndroidId();
    if (reksio == null) {
      SharedPreferences obmlSettings = AppServices.getSharedPreferences(PrefsKey.OBML_PLATFORM);
      if (obmlSettings.contains("reksio_data")) {
        reksio = obmlSettings.getString("reksio_data", "");
      } else {
        reksio = Long.toHexString(new SecureRandom().nextLong());
        obmlSettings.edit().putString("reksio_data", reksio).apply();
      }
    }
    return reksio;
  }
}
