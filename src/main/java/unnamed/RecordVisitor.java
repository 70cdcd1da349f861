/*
 * Callback that receives each record found when scanning one storage type.
 */
package unnamed;

public interface RecordVisitor extends MigrationContext {
   void onRecord(StorageType type, String name, byte[] data);
}
