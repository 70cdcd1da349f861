/*
 * Migration step that reads one named record of a storage type and passes its bytes to the
 * migration context as a RecordVisitor. It returns SUCCESS, or FAILURE when reading throws
 * IOException.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class RecordLoader implements MigrationStep {

   private final StorageType type;
   private final String name;
   private RecordVisitor visitor;

   public RecordLoader(StorageType type, String name) {
      this.type = type;
      this.name = name;
   }

   public int run(Context context, MigrationContext migrationContext) {
      return loadRecord(context, (RecordVisitor)migrationContext);
   }

   private int loadRecord(Context context, RecordVisitor visitor) {
      this.visitor = visitor;

      int result;
      try {

         RmsRecordReader reader = new RmsRecordReader(this.type);
         // The record name also serves as the record id given to the visitor.
         this.visitor.onRecord(this.type, this.name, reader.readRecord(context, this.name));
         result = FeatureResult.SUCCESS;
      } catch(IOException e) {
         result = FeatureResult.FAILURE;
      } finally {
         // Dropped in finally, so the context is not kept after the run.
         this.visitor = null;
      }

      return result;
   }
}
