/*
 * Holds total memory and data-partition storage, in bytes, for reports.
 */
package unnamed;

final class DeviceStorageInfo {
    public long availableStorage;
    public long totalStorage;
    public long totalMemory;

    DeviceStorageInfo() {
    }
}
