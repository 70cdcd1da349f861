/*
 * Reads a device mark on a background thread from the file .m at the external storage root,
 * creating the file with a random UUID when it does not exist. onPostExecute hands the result to
 * DeviceMarkManager.setDeviceMark on the main thread. When an I/O error made either step return
 * null, it passes "no storage" instead.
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

final class ReadMarkTask extends AsyncTask<Void, Void, String> {
    final DeviceMarkManager manager;

    ReadMarkTask(DeviceMarkManager manager) {
        this.manager = manager;
    }

    @Override
    protected final String doInBackground(Void[] params) {
        return readOrCreateDeviceMark();
    }

    @Override
    protected final void onPostExecute(String deviceMark) {
        if (deviceMark != null) {
            this.manager.setDeviceMark(deviceMark);
        } else {
            this.manager.setDeviceMark("no storage");
        }
    }

    private static String readOrCreateDeviceMark() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/.m";

        String deviceMark;
        try {
            deviceMark = readDeviceMarkFile(path);
        } catch (FileNotFoundException e) {
            deviceMark = createDeviceMarkFile(path);
        }

        return deviceMark;
    }

    private static String readDeviceMarkFile(String path) throws FileNotFoundException {
        BufferedReader reader = null;

        String deviceMark;
        String invalidMark;
        try {
            reader = new BufferedReader(new FileReader(path));
            // A valid mark is a 36-character UUID string.
            char[] buffer = new char[36];
            // Anything but exactly 36 characters from one read gives "invalid id", including an
            // empty file, where read returns -1.
            if (reader.read(buffer) == 36) {
                deviceMark = new String(buffer);
                return deviceMark;
            }

            invalidMark = "invalid id";
        } catch (IOException e) {
            // FileNotFoundException is a subclass of IOException, so it is rethrown here to reach
            // the creation path; other I/O errors give null.
            if (e instanceof FileNotFoundException) {
                throw (FileNotFoundException) e;
            }

            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return invalidMark;
    }

    private static String createDeviceMarkFile(String path) {
        BufferedWriter writer = null;
        String deviceMark = UUID.randomUUID().toString();
        // A UUID string is 36 characters, so the line written is 37 and a later 36-character read
        // returns just the UUID.
        String content = deviceMark + "\n";

        try {
            writer = new BufferedWriter(new FileWriter(path));
            writer.write(content, 0, content.length());
            // Closing inside the try turns write and flush errors into null, and clearing writer
            // leaves nothing for the finally block to close again.
            writer.close();
            writer = null;
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(writer);
        }

        return deviceMark;
    }
}
