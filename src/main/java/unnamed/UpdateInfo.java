/*
 * Immutable description of the update the server offers, built from the JSON reply by fromJson or
 * from stored values. The constructor raises the check interval to at least twelve hours, equals
 * compares every field so a store can detect changes, and hasApk tells whether a downloadable
 * package is described.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Information about a (possibly available) update.
 */
public final class UpdateInfo {
  /**
   * Twelve hours in seconds, 43200; a server value of 3600 becomes 43200, while 86400 is kept.
   */
  private static final long MIN_CHECK_FREQUENCY = TimeUnit.HOURS.toSeconds(12);

  public final long checkFrequency;
  public final boolean allowChecksOnMobile;
  public final boolean allowDownloadOnMobile;
  public final long versionCode;
  public final String apkLocation;
  public final long apkSize;
  public final int promptId;
  public final String apkChecksum;
  public final boolean downloadVisible;
  public final int upgradingType;

  public UpdateInfo(long checkFrequency, boolean allowChecksOnMobile, boolean allowDownloadOnMobile,
      long versionCode, String apkLocation, long apkSize, int promptId, String apkChecksum,
      boolean downloadVisible, int upgradingType) {
    this.checkFrequency = Math.max(checkFrequency, MIN_CHECK_FREQUENCY);
    this.allowChecksOnMobile = allowChecksOnMobile;
    this.allowDownloadOnMobile = allowDownloadOnMobile;
    this.versionCode = versionCode;
    this.apkLocation = apkLocation;
    this.apkSize = apkSize;
    this.promptId = promptId;
    this.apkChecksum = apkChecksum;
    this.downloadVisible = downloadVisible;
    this.upgradingType = upgradingType;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof UpdateInfo)) return false;
    UpdateInfo other = (UpdateInfo) o;
    return checkFrequency == other.checkFrequency
        && allowChecksOnMobile == other.allowChecksOnMobile
        && allowDownloadOnMobile == other.allowDownloadOnMobile
        && versionCode == other.versionCode
        && TextUtils.equals(apkLocation, other.apkLocation)
        && apkSize == other.apkSize
        && promptId == other.promptId
        && TextUtils.equals(apkChecksum, other.apkChecksum)
        && downloadVisible == other.downloadVisible
        && upgradingType == other.upgradingType;
  }

  /**
   * Needs a positive version and a non-empty location; a negative version code still makes
   * fromJson require the apk fields but gives false here.
   */
  public final boolean hasApk() {
    return versionCode > 0 && !TextUtils.isEmpty(apkLocation);
  }

  /**
   * check_frequency and both mobile flags are required and throw JSONException when absent. apk
   * and size are required only when version_code is non-zero, and checksum only when apk was read.
   * The remaining fields fall back to 0, false or upgrading type 2.
   */
  public static UpdateInfo fromJson(JSONObject json) throws JSONException {
    final long checkFrequency = json.getLong("check_frequency");
    final boolean allowChecksOnMobile = json.getBoolean("allow_checks_on_mobile");
    final boolean allowDownloadOnMobile = json.getBoolean("allow_download_on_mobile");
    final long versionCode = json.optLong("version_code", 0);
    final String apkLocation = (versionCode != 0) ? json.getString("apk") : null;
    final long apkSize = (versionCode != 0) ? json.getLong("size") : 0;
    final int promptId = json.optInt("id");
    final String apkChecksum = (apkLocation != null) ? json.getString("checksum") : null;
    final boolean downloadVisible = json.optBoolean("visible");

    final int upgradingType = json.optInt("upgrading_type", 2);

    return new UpdateInfo(checkFrequency, allowChecksOnMobile, allowDownloadOnMobile, versionCode,
        apkLocation, apkSize, promptId, apkChecksum, downloadVisible, upgradingType);
  }
}
