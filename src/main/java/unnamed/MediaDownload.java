package unnamed;

/**
 * A video or audio clip found on the page that can be downloaded, in one or more qualities. type
 * picks the row icon in the media downloads list (0 to 3).
 */
public class MediaDownload {
    public final int type;
    public final String title;
    public final String thumbnailUrl;
    public final MediaDownloadSpec[] specs;

    public MediaDownload(int type, String title, String thumbnailUrl, MediaDownloadSpec[] specs) {
        this.type = type;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.specs = specs;
    }
}
