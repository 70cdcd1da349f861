package unnamed;

/**
 * A tab's handler of a download the proxy hands on (NetworkUtil.observers): true when it took the
 * download.
 */
public interface DownloadRequestHandler {
    boolean handleSync(String url, String fileName, String userAgent, long size, String mimeType, String contentDisposition);
}
