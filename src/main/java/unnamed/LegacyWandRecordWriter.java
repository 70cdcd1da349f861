/*
 * Visitor that saves each record's value to DiskCache under the fixed key legacy_wand, not the
 * given key.
 */
package unnamed;

final class LegacyWandRecordWriter implements RecordVisitor {
  @Override
  public void onRecord(StorageType type, String key, byte[] value) {
    DiskCache.write(type, "legacy_wand", value);
  }
}
