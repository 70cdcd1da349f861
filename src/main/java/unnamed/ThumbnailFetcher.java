/*
 * Downloads one URL into a target file on the executor thread. It returns the file on HTTP 200 and
 * null otherwise, and removes the file when the download does not succeed.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

final class ThumbnailFetcher implements Callable {
  private final File target;
  private final String url;

  @Override
  public final Object call() throws Exception {
    return download();
  }

  public ThumbnailFetcher(File target, String url) {
    this.target = target;
    this.url = url;
  }

  private File download() throws Exception {
    HttpConnection connection = null;
    File result = null;

    // An IOException anywhere here ends in deleting target and returning null. Other exceptions
    // propagate, and awaitFile turns them into null.
    try {
      connection = HttpConnection.open(new URL(url));
      connection.setHeader("Accept", "image/*");
      connection.setFollowRedirects(true);
      connection.setUseCaches(true);
      // The 15-second connect and read limits each fit within the downloader's combined 30-second
      // wait.
      connection.setReadTimeout(15*1000);
      connection.setConnectTimeout(15*1000);
      connection.connect();

      if (connection.getResponseCode() == 200) {
        InputStream in = null;
        FileOutputStream out = null;

        try {
          out = new FileOutputStream(target);
          in = connection.getInputStream();
          IoUtils.copy(in, out);
          // Syncing before close puts the bytes on disk before the path is reported to callers.
          out.getFD().sync();
        } finally {
          IoUtils.closeQuietly((Closeable) in);
          IoUtils.closeQuietly(out);
        }
        result = target;
        // Returning inside the try still runs the finally block, so the connection is disconnected
        // on success too.
        return result;
      }
    } catch (IOException e) { }
    finally {
      if (connection != null) {
        connection.disconnect();
      }
    }

    // Failed or non-200 download: drop any partial file.
    target.delete();
    return result;
  }
}
