/*
 * Kinds of pending downloads; needsWifi is true for the two Wi-Fi-only ones.
 */
package unnamed;

enum ActiveDownloadType {
    NONE, NORMAL, WIFI_ONLY, NORMAL_AND_WIFI_ONLY;

    final boolean needsWifi(){
        return this == WIFI_ONLY || this == NORMAL_AND_WIFI_ONLY;
    }
}
