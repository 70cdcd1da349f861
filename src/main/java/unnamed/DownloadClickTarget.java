/*
 * Names the intent extra keys that mark which notification a click came from: the Wi-Fi pause
 * notice or the unsafe-downloads summary.
 */
package unnamed;

import android.content.Intent;

public enum DownloadClickTarget {
    WIFI("com.opera.android.extra.DOWNLOAD_PAUSED_NOTIFICATION_CLICK_TARGET"),
    UNSAFE("com.opera.android.extra.DOWNLOAD_UNSAFE_NOTIFICATION_CLICK_TARGET");

    public final String extraKey;

    private DownloadClickTarget(String key) {
        this.extraKey = key;
    }

    /**
     * Returns the first constant in declaration order whose key is in the intent, or null when
     * neither key is.
     */
    public static DownloadClickTarget fromIntent(Intent intent) {
        for (DownloadClickTarget target : values()) {
            if (intent.hasExtra(target.extraKey)) {
                return target;
            }
        }
        return null;
    }
}
