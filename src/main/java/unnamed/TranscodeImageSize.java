/*
 * Square transcode sizes in pixels, declared smallest first; chooseImageSize depends on that order
 * and falls back to the last, 588.
 */
package unnamed;

public enum TranscodeImageSize
{
    EXTRA_SMALL("xs", 16, 16),
    SMALL("s", 32, 32),
    MEDIUM("m", 48, 48),
    LARGE("l", 64, 64),
    EXTRA_LARGE("xl", 128, 128),
    EXTRA_EXTRA_LARGE("xxl", 288, 288),
    EXTRA3_LARGE("3xl", 388, 388),
    EXTRA4_LARGE("4xl", 588, 588),
    ;

    public final String code;
    public final int width;
    public final int height;

    TranscodeImageSize(String code, int width, int height)
    {
        this.code = code;
        this.width = width;
        this.height = height;
    }
}
