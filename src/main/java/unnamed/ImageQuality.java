/*
 * Transcode quality levels with path codes; ImageUrlBuilder picks LOW on a slow network, else
 * MEDIUM.
 */
package unnamed;

public enum ImageQuality
{
    ULTRA_LOW("ulq"),
    LOW("lq"),
    MEDIUM("mq"),
    HIGH("hq"),
    ULTRA_HIGH("uhq"),
    ORIGINAL("og"),
    ;

    public final String code;

    ImageQuality(String code)
    {
        this.code = code;
    }
}
