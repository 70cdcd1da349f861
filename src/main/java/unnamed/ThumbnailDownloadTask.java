/*
 * Callable that downloads an image URL into a given file. It returns the file after a 200 response
 * has been copied in and synced to disk. Otherwise it returns null and deletes the target file.
 * Headers ask for images, follow redirects and allow caching, with 15-second connect and read
 * timeouts.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

public final class ThumbnailDownloadTask implements Callable {
    private final File file;
    private final String url;

    public ThumbnailDownloadTask(File file, String url) {
        this.file = file;
        this.url = url;
    }

    private File download() throws Exception {
        HttpConnection connection = null;
        try {
            connection = HttpConnection.open(new URL(this.url));
            connection.setHeader("Accept", "image/*");
            connection.setFollowRedirects(true);
            connection.setUseCaches(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
            File file = null;
            // Any status other than 200 deletes the target and returns null.
            if (connection.getResponseCode() != 200) {
                this.file.delete();
            } else {
                FileOutputStream fileOutputStream = null;
                InputStream inputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(this.file);
                    inputStream = connection.getInputStream();
                    AppUtils.copy(inputStream, fileOutputStream);
                    // Synced to disk before the file is returned as complete.
                    fileOutputStream.getFD().sync();
                } finally {
                    AppUtils.closeQuietly(inputStream);
                    AppUtils.closeQuietly(fileOutputStream);
                }
                file = this.file;
            }
            return file;
        } catch (IOException e) {
            this.file.delete();
            return null;
        } finally {
            // Disconnects on every path, including after errors.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final Object call() throws Exception {
        return this.download();
    }
}
