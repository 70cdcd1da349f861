package unnamed;

import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

/**
 * Reads an AsyncPrefs file in the background into its pendingValues (AsyncPrefs.writeSnapshot's
 * format: version 0, the entry count, the entries and an Adler32 checksum). A file that is missing,
 * of another version or damaged is dropped for the backup file, and then for nothing.
 */
final class PrefsLoadTask extends AsyncTask<Void, Void, Void> {
    private final AsyncPrefs prefs;

    PrefsLoadTask(AsyncPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HashMap<String, Object> values = read(prefs.dataFile());
        if (values == null) {
            values = read(prefs.backupFile());
        }
        if (values != null) {
            prefs.pendingValues.putAll(values);
        }
        prefs.loadLatch.countDown();
        return null;
    }

    /** Merges on the main thread unless a reader already did (ensureLoaded). */
    @Override
    protected void onPostExecute(Void result) {
        if (prefs.state == PrefsState.LOADING) {
            prefs.finishLoad();
        }
    }

    private HashMap<String, Object> read(File file) {
        InputStream input = prefs.fileOps.openInput(file);
        if (input == null) {
            return null;
        }
        CheckedInputStream checked = new CheckedInputStream(input, new Adler32());
        DataInputStream in = new DataInputStream(checked);
        try {
            if (in.readShort() != 0) {
                return null;
            }
            int count = in.readInt();
            HashMap<String, Object> values = new HashMap<>();
            for (int i = 0; i < count; i++) {
                String key = readString(in, in.readShort());
                short tag = in.readShort();
                Object value;
                switch (tag) {
                    case -1: value = in.readInt(); break;
                    case -2: value = in.readLong(); break;
                    case -3: value = Boolean.TRUE; break;
                    case -4: value = Boolean.FALSE; break;
                    case -5: {
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        value = bytes;
                        break;
                    }
                    default:
                        if (tag < 0) {
                            return null;
                        }
                        value = readString(in, tag);
                        break;
                }
                values.put(key, value);
            }
            long checksum = checked.getChecksum().getValue();
            return in.readLong() == checksum ? values : null;
        } catch (IOException | NegativeArraySizeException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    private static String readString(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes);
    }
}
