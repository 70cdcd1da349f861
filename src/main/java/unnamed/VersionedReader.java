/*
 * Base for readers whose data starts with a short version: read rejects versions outside 1 to
 * getMaxVersion with an IOException, reads and discards an int, then hands the rest to readBody
 * with the version.
 */
package unnamed;

import java.io.IOException;

public abstract class VersionedReader {
   private VersionedReader() {}

   VersionedReader(byte marker) {
      this();
   }

   protected int getMaxVersion() {
      return 1;
   }

   protected abstract void readBody(DataReader reader, int version) throws IOException;

   public final void read(DataReader reader) throws IOException {
      short version = reader.in.readShort();
      boolean supported;
      if(version > 0 && version <= this.getMaxVersion()) {
         supported = true;
      } else {
         supported = false;
      }

      if(!supported) {
         throw new IOException("");
      } else {
         if(version == 0) {
            reader.in.readShort();
         } else {
            reader.in.readInt();
         }

         this.readBody(reader, (int)version);
      }
   }
}
