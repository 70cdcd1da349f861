/*
 * Download source that reads an ObmlDocument through a NativeDownloadStream, resumable at any
 * offset but never retried.
 */
package unnamed;

import java.io.InputStream;

final class ObmlDataSource extends DownloadThread {
  public ObmlDataSource(DownloadThread2 downloadRequest, String url) {
    super(downloadRequest, url);
  }

  @Override
  protected boolean canResume() {
    return true;
  }

  @Override
  protected long getBytesReceived() {
    // Reports the request's length as the byte count, or -1 when that length is zero or negative.
    long expected = manager.request.getLength();
    return  expected <= 0 ? -1 : expected;
  }

  @Override
  protected InputStream openStream(long offset, long length) {
    return new NativeDownloadStream((ObmlDocument)manager.request, offset, length);
  }

  @Override
  protected boolean shouldRetry(DataRequest error) {
    return false;
  }

  @Override
  protected void cancel() {}
}
