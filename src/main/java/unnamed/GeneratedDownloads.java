package unnamed;

/** Downloads that the server generates (OBSP) for a source, named by their OBSP id. */
final class GeneratedDownloads {
    private GeneratedDownloads() {
    }

    static boolean isGenerated(DownloadItem download) {
        return download instanceof ObmlDownload && ((ObmlDownload) download).obsp;
    }
}
