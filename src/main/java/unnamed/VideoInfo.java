package unnamed;

/**
 * The "video_info" of a news entry. autoPlayFlag is 255 when the server gave none.
 */
public final class VideoInfo {
    public final long viewCount;
    public final long uploadTime;
    public final int duration;
    public final int width;
    public final int height;
    public final int autoPlayFlag;
    public final int cardStyle;
    /** The video's id, stream URL and custom title; null where the entry gives none. */
    public final String videoId;
    public final String videoUrl;
    public final String caption;

    public VideoInfo(long viewCount, long uploadTime, int duration, int width, int height, int autoPlayFlag,
            int cardStyle) {
        this(viewCount, uploadTime, duration, width, height, autoPlayFlag, cardStyle, null, null, null);
    }

    public VideoInfo(long viewCount, long uploadTime, int duration, int width, int height, int autoPlayFlag,
            int cardStyle, String videoId, String videoUrl, String caption) {
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.caption = caption;
        this.viewCount = viewCount;
        this.uploadTime = uploadTime;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.autoPlayFlag = autoPlayFlag;
        this.cardStyle = cardStyle;
    }
}
