package unnamed;

/**
 * The media links menu's choices that a FlaggedValue carries (MediaMenuHandler): download on Wi-Fi
 * only, download all, prefer high quality (with the new setting as the flag).
 */
public enum MediaItem {
    DOWNLOAD_ON_WIFI,
    DOWNLOAD_ALL,
    PREFER_HQ
}
