/*
 * Migration step that reads every record of one storage type and forwards each to the migration
 * context, which must be a RecordVisitor. The visitor is held only while readAll runs and calls
 * back into onRecord. run returns SUCCESS, or FAILURE when reading throws IOException.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class RecordImporter implements RecordVisitor, MigrationStep {

   private final StorageType type;
   private RecordVisitor visitor;

   public RecordImporter(StorageType type) {
      this.type = type;
   }

   public int run(Context context, MigrationContext migrationContext) {
      return importRecords(context, (RecordVisitor)migrationContext);
   }

   private int importRecords(Context context, RecordVisitor visitor) {
      this.visitor = visitor;

      int result;
      try {
         (new RmsRecordReader(this.type)).readAll(context, this);
         result = FeatureResult.SUCCESS;
      } catch(IOException e) {
         result = FeatureResult.FAILURE;
      } finally {
         // Cleared in finally, so the context is not kept after the run, whether it succeeded or
         // failed.
         this.visitor = null;
      }

      return result;
   }

   public void onRecord(StorageType type, String recordId, byte[] bytes) {
      this.visitor.onRecord(type, recordId, bytes);
   }
}
