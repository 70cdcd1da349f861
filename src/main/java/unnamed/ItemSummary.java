/*
 * Reads a versioned list of strings with a selected index, and resolves a title for the selected
 * entry through IoUtils.lookupString when a nonzero title id is present.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

final class ItemSummary extends VersionedReader {
   public String title;
   public int selectedIndex;
   public List<String> items = new LinkedList();

   private ItemSummary() {
      super((byte)0);
   }

   ItemSummary(byte marker) {
      this();
   }

   @Override
   protected final int getMaxVersion() {
      return 3;
   }

   @Override
   protected final void readBody(DataReader reader, int version) throws IOException {
      int count = reader.input.readInt();
      // A zero count means nothing else follows, leaving title null and selectedIndex 0; version 2
      // adds a long and version 3 an int per item, both skipped.
      if(count != 0) {
         this.selectedIndex = reader.input.readInt();
         int titleId = reader.input.readInt();
         if(version >= 2) {
            reader.input.readLong();
         }

         for(int index = 0; index < count; ++index) {
            this.items.add(reader.readString());
            if(version >= 3) {
               reader.input.readInt();
            }

            if(this.selectedIndex == index && titleId != 0) {
               this.title = IoUtils.lookupString(titleId, -1);
            }
         }
      }

   }
}
