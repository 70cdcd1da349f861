package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A start-page card as ItemFactory builds it from a stored draft: its id, title, source, the page
 * it links to, its colour (order) and the decoded icon and image.
 */
public class NewsItem {
    public final int id;
    public final String title;
    public final String source;
    public final Uri link;
    public final int order;
    public final Bitmap thumbnail;
    public final String caption;
    public final Bitmap image;

    public NewsItem(int id, String title, String source, Uri link, int order, Bitmap thumbnail, String caption, Bitmap image) {
        this.id = id;
        this.title = title;
        this.source = source;
        this.link = link;
        this.order = order;
        this.thumbnail = thumbnail;
        this.caption = caption;
        this.image = image;
    }
}
