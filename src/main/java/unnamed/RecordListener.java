/*
 * Receives one call per keyed record that DiskRecordStore.forEachRecord finds.
 */
package unnamed;

public interface RecordListener extends BaseListener {
    void onRecord(CacheCategory category, String key, byte[] data);
}
