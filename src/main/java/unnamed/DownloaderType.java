package unnamed;

/** Which downloader fetched a download. */
public enum DownloaderType {
    OBSP, DIRECT_WITH_HEADERS, WEBVIEW
}
