/*
 * Background task that gets the device mark from a hidden file named .m at the root of external
 * storage. If the file exists it reads the first 36 characters; if it is missing, it writes a new
 * random UUID there. The result goes to DeviceMarkManager.setMark on the main thread, and "no
 * storage" is used when no value came back.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

final class DeviceMarkLoadTask extends AsyncTask {
    final DeviceMarkManager outer;

    DeviceMarkLoadTask(final DeviceMarkManager outer) {
        this.outer = outer;
    }

    private static String loadMark() {
        String markPath = Environment.getExternalStorageDirectory().getPath() + "/.m";
        String mark;

        try {
            // Read back any previous backup
            mark = readMark(markPath);
        } catch (FileNotFoundException ex) {
            // or generate a new one
            mark = createMark(markPath);
        }
        return mark;
    }

    private static String readMark(final String path) throws FileNotFoundException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            char[] buf = new char[36];
            // A UUID string is 36 characters, so a shorter read gives "invalid id", and any
            // content past 36 characters is ignored.
            return reader.read(buf) == 36 ? new String(buf) : "invalid id";
        } catch (IOException ex) {
            // The error is not necessarily fatal, just ignore that previous value is not available.
            if (ex instanceof FileNotFoundException) {
                // Rethrown so loadMark can tell a missing file from other read errors and create a
                // new mark.
                throw (FileNotFoundException) ex;
            }
            // Any other read failure gives null, which onPostExecute turns into "no storage".
            return null;
        } finally {
            AppUtils.closeQuietly(reader);
        }
    }


    private static String createMark(final String path) {
        BufferedWriter writer = null;
        String mark = null;

        mark = UUID.randomUUID().toString();
        String line = mark + "\n";

        try {
            writer = new BufferedWriter(new FileWriter(path));
            writer.write(line, 0, line.length());
            // Closing inside the try lets a flush failure reach the catch and return null; setting
            // writer to null keeps the finally from closing it again.
            writer.close();// Close before pass up to prevent leaking
            writer = null;
        } catch (IOException ex) {
            return null;
        } finally {
            AppUtils.closeQuietly(writer);
        }
        return mark;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return loadMark();
    }

    @Override
    protected final void onPostExecute(final Object _mark) {
        final String mark = (String) _mark;
        if (mark != null) {
            outer.setMark(mark);
        } else
            outer.setMark("no storage");
    }
}
