/*
 * Accepts only downloads whose category is "video_hub"; a null category is rejected.
 */
package unnamed;

final class VideoHubFilter
        implements DownloadFilter {

    @Override
    public final boolean accepts(DownloadItem item) {
        return "video_hub".equals(item.category);
    }

    private VideoHubFilter() {
    }

    VideoHubFilter(byte unused) {
        this();
    }
}
