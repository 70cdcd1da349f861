/*
 * Build-specific constants: a mode, an app id, a user-agent string, a fixed referrer and two URIs
 * that are null.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

public final class MiniConstants {
  public static final int mode = 0;
  public static final int appId = AppIds.MINI;
  /**
   * Build.VERSION.RELEASE is appended when the class initializes, so the string reflects the
   * running device.
   */
  public static final String userAgent = "Opera Mini/28.0.2254.119154/52.0.2743.10 (Android " + Build.VERSION.RELEASE + ")";
  public static String getReferrer() {
    return "opera:google_play:m";
  }

  public static final Uri defaultUri = null;
  public static final Uri fallbackUri = null;
}
