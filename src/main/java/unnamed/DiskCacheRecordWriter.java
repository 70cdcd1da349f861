/*
 * Visitor that saves each visited record to DiskCache under its own type and key.
 */
package unnamed;

final class DiskCacheRecordWriter implements RecordVisitor {
  @Override
  public void onRecord(StorageType type, String key, byte[] value) {
    DiskCache.write(type, key, value);
  }
}
