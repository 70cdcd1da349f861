package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Keeps pending sync push data in the private file ".syncpush".
 */
public abstract class SyncPushFile<R extends BaseResult> {
    /**
     * Append sync push notification data (if any).
     */
    public static void writeSyncPush(Context context, String jsonData) {
        // Record format: one byte 0 for an empty marker, or 1 followed by writeUTF data (2-byte
        // length, then modified UTF-8).
        DataOutputStream out = null;
        FileOutputStream fos = null;
        try {
            // Appends, so records pile up until readSyncPush truncates the file.
            fos = context.openFileOutput(".syncpush", Context.MODE_APPEND);
            if (TextUtils.isEmpty(jsonData)) {
                fos.write(0); // empty marker
                return;
            }
            fos.write(1); // has data
            out = new DataOutputStream(fos);
            out.writeUTF(jsonData);
        } catch (FileNotFoundException e) {
            Log.e("SyncPushedFile", "Unable to create .syncpush", e);
        } catch (IOException e) {
            Log.e("SyncPushedFile", "Unable to write .syncpush", e);
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Read sync push notification data (if any).
     *
     * @return true if an empty marker was read or reading failed
     */
    public static boolean readSyncPush(Context context, List<String> jsonList) {
        // Returns true when an empty marker was seen or reading failed. Data records alone don't
        // set it.
        RandomAccessFile raf = null;
        boolean changed = false;
        boolean readData = false;
        boolean failed = false;

        try {
            // "rw" creates the file if it is absent, and allows truncating it after the read.
            raf = new RandomAccessFile(
                    context.getFileStreamPath(".syncpush"),
                    "rw"
            );

            try {
                // Read data sets which hasn't been used.
                int hasData;
                while ((hasData = raf.read()) != -1) {
                    // Any non-zero byte is taken as a data marker.
                    if (hasData == 0) {
                        changed = true;
                        continue;
                    }
                    // A cut-off record raises an IOException and ends the loop; records already
                    // added stay in the list.
                    jsonList.add(raf.readUTF());
                    readData = true;
                }
            } catch (IOException e) {
                Log.e("SyncPushedFile", "Error reading .syncpush", e);
                failed = true;
                changed = true;
            }

            // Truncates only after data was read, or after markers were read without error. After
            // a failure with no data read, the file is left intact.
            if ((changed && !failed) || readData) {
                try {
                    // Try to clear the file from redundant data sets.
                    raf.setLength(0);
                } catch (IOException e) {
                    Log.e("SyncPushedFile", "Error truncating .syncpush", e);
                    // Last resort; the file is created again on the next write.
                    context.deleteFile(".syncpush");
                }
            }
        } catch (FileNotFoundException e) {
            // no file, no data to process
            return changed;
        } finally {
            IoUtils.closeQuietly(raf);
        }

        return changed;
    }
}
