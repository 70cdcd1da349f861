/*
 * Static entry point for reading native configuration values and for registering listeners that
 * ObmlNativeBridge notifies on config events.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ObmlConfigFacade {
  static final List<ConfigChangeListener> listeners = new ArrayList<ConfigChangeListener>();

  public static void addListener(ConfigChangeListener listener) {
    MainThread.prepare();
    listeners.add(listener);
  }

  public static String getCookieClientId() {
    MainThread.prepare();
    return ObmlNativeBridge.c("Cookies", "Client");
  }

  public static String getCampaignId() {
    MainThread.prepare();
    return ObmlNativeBridge.c("General", "Campaign");
  }

  /**
   * Joins two 32-bit halves; masking the low half stops sign extension, so high 0 and low -1 give
   * 4294967295, not -1.
   */
  public static long getTimeDeltaMs() {
    return (long)ObmlNativeBridge.a("Encryption", "TimeDeltaH", 0) << 32
        | ObmlNativeBridge.a("Encryption", "TimeDeltaL", 0) & 0xFFFFFFFFL;
  }

  public static String getSettingsKey() {
    return DimensionUtils.getScreenInfo();
  }
}
