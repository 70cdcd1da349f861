/*
 * Receives a device id, or null when none could be obtained.
 */
package unnamed;

interface DeviceIdCallback {
    void onDeviceId(String str);
}
