/*
 * Reads named records from the rms table of the app's SQLite database file, limited to the store
 * for one storage type. Each blob starts with a header holding a name; findRecordId and readAll
 * scan every non-null blob in the store, decode that name, and either match it or pass it on. Each
 * public method opens the database for the one call and closes it afterwards, throws
 * FileNotFoundException when the file is absent, and rethrows SQLite errors as IOException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class RmsRecordReader {
   private final StorageType item;
   private final String storeName;

   public RmsRecordReader(StorageType item) {
      this.item = item;
      // Rows are grouped by store, one per storage type, so code 3 selects store b_3.
      this.storeName = "b_" + item.code;
   }

   public final InputStream openRecord(Context context, String name) throws IOException, FileNotFoundException {
      byte[] record = this.readRecord(context, name);
      if(record == null) {
         // A null record is reported as not found rather than returned as an empty stream.
         throw notFound();
      } else {
         return new ByteArrayInputStream(record);
      }
   }

   public final byte[] readRecord(Context context, String name) throws IOException, FileNotFoundException {
      SQLiteDatabase database = null;
      File databasePath = context.getDatabasePath("operamini.db");
      if(!databasePath.exists()) {
         throw new FileNotFoundException();
      } else {
         byte[] record;
         try {
            // Flag 16 is SQLiteDatabase.NO_LOCALIZED_COLLATORS with the default read-write mode.
            database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null, 16);
            int recordId = this.findRecordId(database, name);
            // findRecordId returns -1 when no name matches, and a row id of 0 is treated the same.
            if(recordId > 0) {
               record = this.readBlobById(database, recordId);
               return record;
            }

            throw notFound();
         } catch (SQLiteException e) {
            throw new IOException(e);
         } finally {
            if(database != null) {
               database.close();
            }

         }
      }
   }

   private byte[] readBlobById(SQLiteDatabase database, int recordId) throws IOException {
      Cursor cursor = null;

      byte[] record;
      try {
         // Queries by row id without the NOT NULL filter, so a null blob comes back as null.
         cursor = database.query("rms", new String[]{"record"}, "store=? AND record_id=?", new String[]{this.storeName, String.valueOf(recordId)}, (String)null, (String)null, (String)null);
         if(!cursor.moveToFirst()) {
            throw notFound();
         }

         record = cursor.getBlob(0);
      } finally {
         if(cursor != null) {
            cursor.close();
         }

      }

      return record;
   }

   private static IOException notFound() {
      return new IOException("No record found");
   }

   public final void readAll(Context context, RecordVisitor visitor) throws IOException, FileNotFoundException {
      SQLiteDatabase database = null;
      File databasePath = context.getDatabasePath("operamini.db");
      if(!databasePath.exists()) {
         throw new FileNotFoundException();
      } else {
         try {
            database = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null, 16);
            Cursor cursor = null;

            try {
               cursor = database.query("rms", new String[]{"record_id", "record"}, "store = ? AND record NOT NULL", new String[]{this.storeName}, (String)null, (String)null, (String)null);
               if(cursor.moveToFirst()) {
                  while(!cursor.isAfterLast()) {
                     byte[] blob = cursor.getBlob(1);
                     // Blobs without a valid header are skipped silently.
                     if(IoUtils.hasValidHeader(blob)) {
                        int headerLength = IoUtils.readHeaderLength(blob);
                        // The first character of the decoded name is the storage prefix and is
                        // dropped before the visitor sees it.
                        String name = IoUtils.decodeName(blob, headerLength).substring(1);
                        // The visitor receives only the first headerLength bytes of the blob.
                        visitor.onRecord(this.item, name, Arrays.copyOfRange(blob, 0, headerLength));
                     }

                     cursor.moveToNext();
                  }
               }
            } finally {
               if(cursor != null) {
                  cursor.close();
               }

            }
         } catch (SQLiteException e) {
            throw new IOException(e);
         } finally {
            if(database != null) {
               database.close();
            }

         }
      }
   }

   private int findRecordId(SQLiteDatabase database, String name) {
      Cursor cursor = null;

      try {
         // Stored record names carry a one-character prefix derived from the storage code.
         String storedName = (char)(this.item.code + 33) + name;
         cursor = database.query("rms", new String[]{"record_id", "record"}, "store = ? AND record NOT NULL", new String[]{this.storeName}, (String)null, (String)null, (String)null);
         if(cursor.moveToFirst()) {
            while(!cursor.isAfterLast()) {
               int recordId = cursor.getInt(0);
               byte[] blob = cursor.getBlob(1);
               if(IoUtils.hasValidHeader(blob)) {
                  if(TextUtils.equals(storedName, IoUtils.decodeName(blob, IoUtils.readHeaderLength(blob)))) {
                     // The first matching row wins; later rows with the same name are never read.
                     return recordId;
                  }
               }

               cursor.moveToNext();
            }
         }
      } finally {
         if(cursor != null) {
            cursor.close();
         }

      }

      return -1;
   }
}
