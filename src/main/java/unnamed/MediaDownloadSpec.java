package unnamed;

/**
 * One downloadable quality of a MediaDownload: where it is fetched from and its size in bytes,
 * negative when unknown.
 */
public class MediaDownloadSpec {
    public final String url;
    public final long size;

    public MediaDownloadSpec(String url, long size) {
        this.url = url;
        this.size = size;
    }
}
