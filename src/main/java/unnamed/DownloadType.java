/*
 * Download modes; only the two Wi-Fi variants report that Wi-Fi is required.
 */
package unnamed;

enum DownloadType {
    NONE,
    NORMAL,
    WIFI_ONLY,
    NORMAL_AND_WIFI_ONLY;

    final boolean isWifiRequired() {
        return (this == WIFI_ONLY || this == NORMAL_AND_WIFI_ONLY);
    }
}
