/*
 * Immutable view of the active network plus three flags, with queries that derive connection kind,
 * availability, category and speed from them. The second flag hides info from every hasInfo-based
 * test, and the fourth makes every captive-guarded test true even without info.
 */
package unnamed;

import android.net.NetworkInfo;

public final class NetworkSnapshot {
  public final NetworkInfo info;
  public final boolean roaming;
  public final boolean metered;
  public final boolean captive;

  /**
   * Empty snapshot: with no info and all flags false, every connectivity test is false.
   */
  NetworkSnapshot() {
    info = null;
    roaming = false;
    metered = false;
    captive = false;
  }

  NetworkSnapshot(NetworkInfo networkInfo, boolean roaming, boolean metered,
    boolean captive) {
    info = networkInfo;
    this.roaming = roaming;
    this.metered = metered;
    this.captive = captive;
  }

  public final ConnectionType getKind() {
    // The kind is NONE when info is missing or hidden by the second flag.
    return hasInfo() ? ConnectionType.forTypeId(info.getType()) : ConnectionType.NONE;
  }

  public final boolean isDisconnected() {
    // True only with no info and the fourth flag clear; info hidden only by the second flag does
    // not count as disconnected.
    return !captive && info == null;
  }

  public final boolean isUsable() {
    // Reads as captive || (!metered && hasInfo() && connected-or-connecting); the third flag
    // blocks this test but not isActive or isConnected.
    return captive || !metered && hasInfo() && info.isConnectedOrConnecting();
  }

  public final boolean isActive() {
    return captive || hasInfo() && info.isConnectedOrConnecting();
  }

  public final boolean hasInfo() {
    return !roaming && info != null;
  }

  public final boolean isUsableConnected() {
    return captive || !metered && hasInfo() && info.isConnected();
  }

  public final boolean isConnected() {
    return captive || hasInfo() && info.isConnected();
  }

  /** Other name of isConnected, as the download manager calls it. */
  public final boolean hasConnection() {
    return isConnected();
  }

  public final boolean hasWifi() {
    return isConnected() && getKind() == ConnectionType.WIFI;
  }

  /** Connected over a network that the user pays by amount, such as mobile data. */
  public final boolean isMetered() {
    return isConnected() && getKind().isWifi();
  }

  public final boolean isAvailable() {
    return captive || hasInfo() && info.isAvailable();
  }

  public final boolean isUsableMobile() {
    return isUsable() && getKind().isMobile();
  }

  /**
   * Subtypes are read only for mobile kinds. Other kinds map to METERED (Wi-Fi), ETHERNET or UNKNOWN.
   */
  public final int getCategory() {
    // Example: a mobile kind with subtype 13 maps to MOBILE_4G here and to FAST in getSpeedClass,
    // but subtype 8 maps to MOBILE_3G here and still to FAST there, so the two groupings differ.
    ConnectionType kind = getKind();

    if (kind.isMobile()) {
      if (info == null) {
        return ResizeMode.UNKNOWN;
      }
      switch (info.getSubtype()) {
        case 3:
        case 5:
        case 6:
        case 8:
        case 9:
        case 10:
        case 12:
        case 14:
        case 15:
          return ResizeMode.MOBILE_3G;
        case 1:
        case 2:
        case 4:
        case 7:
        case 11:
          return ResizeMode.MOBILE_2G;
        case 13:
          return ResizeMode.MOBILE_4G;
        default:
          return ResizeMode.UNKNOWN;
      }
    }

    return kind.isWifi() ? ResizeMode.METERED : kind == ConnectionType.ETHERNET ? ResizeMode.ETHERNET : ResizeMode.UNKNOWN;
  }

  public final int getSpeedClass() {
    // Wi-Fi kinds report FAST before any subtype is read.
    if (getKind().isWifi()) {
      return SpeedClass.FAST;
    }

    if ((info != null) && (getKind().isMobile())) {
      switch (info.getSubtype()) {
        case 8:
        case 9:
        case 12:
        case 13:
        case 15:
          return SpeedClass.FAST;
        case 1:
        case 2:
        case 4:
        case 7:
        case 11:
          return SpeedClass.SLOW;
        case 3:
        case 5:
        case 6:
        case 10:
        case 14:
          return SpeedClass.MEDIUM;
        default:
          return SpeedClass.UNKNOWN;
      }
    }

    return SpeedClass.UNKNOWN;
  }

  public final boolean isUsableWifi() {
    return isUsable() && getKind().isWifi();
  }

  public final boolean isActiveWifi() {
    return isActive() && getKind().isWifi();
  }
}
