package unnamed;

import java.io.IOException;

/**
 * A class that listens for status updates and errors during downloads.
 */
public interface PackageDownloadListener {
  /**
   * Will be called when the file has been downloaded completely.
   *
   * @param statusCode The return code of the request.
   * @param resumePoint The offset in bytes from the beginning of the file in case of a resumed
   *     download.
   * @param receivedBytes The number of bytes downloaded in this run.
   */
  void onStatus(int statusCode, long resumePoint, long receivedBytes);

  /**
   * Will be called when the request or the download fails.
   *
   * @param statusCode The return code of the request.
   * @param ex The exception (if any).
   * @param resumePoint The offset in bytes from the beginning of the file in case of a resumed
   *     download.
   * @param receivedBytes The number of bytes downloaded in this run.
   */
  void onError(int statusCode, IOException ex, long resumePoint, long receivedBytes);
}
