package unnamed;

/**
 * The kind of a stored feed row by its entry type (as FeedCardFactory.buildCards sorts entries):
 * a cluster of articles, a single article, or neither (0, not read back).
 */
public final class StreamType {
    public static final int ARTICLE = 1;
    public static final int GROUP = 2;

    private StreamType() {
    }

    public static int fromType(String type) {
        switch (type) {
            case "hot_topic":
            case "trending":
            case "local_news":
            case "publishers":
            case "double_videos":
                return GROUP;
            case "normal":
            case "multi_image":
            case "gif":
            case "image_gallery":
            case "mp4":
            case "video":
            case "top_news":
                return ARTICLE;
            default:
                return 0;
        }
    }
}
