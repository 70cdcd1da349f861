/*
 * Keeps the latest UpdateInfo in memory and mirrors it to SharedPreferences, together with the
 * time of the last check. The constructor rebuilds the cached info from preferences, and storeInfo
 * replaces and persists it. getInfo and storeInfo share lock, so a reader sees either the old or
 * the new info.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * A class for storing the latest {@link UpdateInfo}.
 */
public final class UpdateStore {
  /**
   * Twenty-four hours in seconds (86400), used until an interval has been stored.
   */
  private static final long DEFAULT_CHECK_FREQUENCY = TimeUnit.HOURS.toSeconds(24);

  private static final String PREF_CHECK_FREQUENCY = "check.frequency";
  private static final String PREF_ALLOW_CHECK_ON_MOBILE = "allow.check.on.mobile";
  private static final String PREF_ALLOW_DOWNLOAD_ON_MOBILE = "allow.download.on.mobile";
  private static final String PREF_LATEST_VERSION = "latest.version";
  private static final String PREF_LATEST_APK_LOCATION = "apk.location";
  private static final String PREF_APK_SIZE = "apk.size";
  private static final String PREF_PROMPT_ID = "prompt.id";
  private static final String PREF_APK_CHECKSUM = "apk.checksum";
  private static final String PREF_DOWNLOAD_VISIBLE = "download.visible";
  private static final String PREF_UPGRADING_TYPE = "prompt.type";
  private static final String PREF_LAST_CHECKED = "last.checked";

  private final Object lock = new Object();
  private final SharedPreferences prefs;
  private UpdateInfo cachedInfo;
  // Time of the last stored check, in milliseconds.
  public long lastChecked;

  public UpdateStore(SharedPreferences prefs) {
    this.prefs = prefs;

    // Defaults before anything is stored: checks allowed on mobile, downloads not, no version,
    // size -1 and upgrading type 2; the UpdateInfo constructor still raises the check interval to
    // its 12-hour minimum.
    final long checkFrequency =
        prefs.getLong(PREF_CHECK_FREQUENCY, DEFAULT_CHECK_FREQUENCY);
    final boolean allowChecksOnMobile = prefs.getBoolean(PREF_ALLOW_CHECK_ON_MOBILE, true);
    final boolean allowDownloadOnMobile = prefs.getBoolean(PREF_ALLOW_DOWNLOAD_ON_MOBILE, false);
    final long versionCode = prefs.getLong(PREF_LATEST_VERSION, 0);
    final String apkLocation = prefs.getString(PREF_LATEST_APK_LOCATION, null);
    final long apkSize = prefs.getLong(PREF_APK_SIZE, -1);
    final int promptId = prefs.getInt(PREF_PROMPT_ID, 0);
    final String apkChecksum = prefs.getString(PREF_APK_CHECKSUM, null);
    final boolean downloadVisible = prefs.getBoolean(PREF_DOWNLOAD_VISIBLE, false);
    final int upgradingType = prefs.getInt(PREF_UPGRADING_TYPE, 2);

    cachedInfo =
        new UpdateInfo(
            checkFrequency, allowChecksOnMobile, allowDownloadOnMobile,
            versionCode, apkLocation, apkSize, promptId, apkChecksum, downloadVisible, upgradingType);
    lastChecked = prefs.getLong(PREF_LAST_CHECKED, 0);
  }

  public final UpdateInfo getInfo() {
    synchronized (lock) {
      return cachedInfo;
    }
  }

  /**
   * Returns true when the new info differs from the cached one by equals. The preferences and
   * lastChecked are written even when nothing changed, so every call records a check. A null
   * argument throws NullPointerException at the equals call.
   */
  public final boolean storeInfo(UpdateInfo updateInfo) {
    synchronized (lock) {
      final boolean updated = !updateInfo.equals(cachedInfo);
      if (updated) {
        cachedInfo = updateInfo;
      }
      prefs
          .edit()
          .putLong(PREF_CHECK_FREQUENCY, updateInfo.checkFrequency)
          .putBoolean(PREF_ALLOW_CHECK_ON_MOBILE, updateInfo.allowChecksOnMobile)
          .putBoolean(PREF_ALLOW_DOWNLOAD_ON_MOBILE, updateInfo.allowDownloadOnMobile)
          .putLong(PREF_LATEST_VERSION, updateInfo.versionCode)
          .putString(PREF_LATEST_APK_LOCATION, updateInfo.apkLocation)
          .putLong(PREF_APK_SIZE, updateInfo.apkSize)
          .putInt(PREF_PROMPT_ID, updateInfo.promptId)
          .putString(PREF_APK_CHECKSUM, updateInfo.apkChecksum)
          .putBoolean(PREF_DOWNLOAD_VISIBLE, updateInfo.downloadVisible)
          .putInt(PREF_UPGRADING_TYPE, updateInfo.upgradingType)
          .apply();

      lastChecked = System.currentTimeMillis();
      // lastChecked is stamped in wall-clock milliseconds and persisted in its own apply() after
      // the info fields.
      prefs.edit().putLong(PREF_LAST_CHECKED, lastChecked).apply();
      return updated;
    }
  }
}
