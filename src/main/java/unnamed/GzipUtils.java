/*
 * Streams the gunzipped contents of a file into a caller-supplied stream, then closes that stream
 * as well as its own.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class GzipUtils {
  public static void decompressTo(File sourceFile, OutputStream output) throws IOException {
    // The same size serves as the copy buffer and as GZIPInputStream's internal buffer.
    final int size = 8192;
    byte[] buffer = new byte[size];
    FileInputStream fileStream = null;
    GZIPInputStream input = null;
    try {
      fileStream = new FileInputStream(sourceFile);
      input = new GZIPInputStream(fileStream, size);
      int n;
      // read returns -1 at end of data, which ends the loop.
      while ((n = input.read(buffer)) > 0) {
        output.write(buffer, 0, n);
      }
      // Streams closed successfully are cleared so the cleanup below skips them.
      input.close();
      input = null;
      fileStream.close();
      fileStream = null;
      output.close();
      output = null;
    } finally {
      // These act only on streams still set, that is, when an exception left them open.
      AppUtils.closeQuietly(input);
      AppUtils.closeQuietly(fileStream);
      AppUtils.closeQuietly(output);
    }
  }
}
