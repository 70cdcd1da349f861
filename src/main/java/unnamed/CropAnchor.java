/*
 * Nine crop anchor points, each with the short code written into crop transcode paths;
 * ImageUrlBuilder uses CENTER_CENTER.
 */
package unnamed;

public enum CropAnchor
{
    TOP_LEFT("tl"),
    TOP_CENTER("tc"),
    TOP_RIGHT("tr"),
    CENTER_LEFT("cl"),
    CENTER_CENTER("c"),
    CENTER_RIGHT("cr"),
    BOTTOM_LEFT("bl"),
    BOTTOM_CENTER("bc"),
    BOTTOM_RIGHT("br"),
    ;

    public final String code;

    CropAnchor(String code)
    {
        this.code = code;
    }
}
