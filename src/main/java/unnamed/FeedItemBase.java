package unnamed;

import android.net.Uri;

import java.util.Date;

/** An article row of the feed: what its holders show and do with it. */
public abstract class FeedItemBase extends ListItem2 {
    private final int viewType;

    protected FeedItemBase(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /** The image URL for a view of the given size, or null without an image. */
    public abstract String getImageUrl(int desiredWidth, int minHeight);

    public abstract String getDisplayUrl(int desiredWidth, int minHeight);

    public abstract void markSeen();

    /** The user opened the article. */
    public abstract void onOpen();

    public abstract int getPosition();

    public abstract String getHeadline();

    public abstract Date getPublishDate();

    public abstract String getArticleId();

    public abstract ItemDescriptor getDescriptor();

    public abstract Uri getImageUri();

    public abstract boolean hasTags();

    /** The row left the screen. */
    public abstract void onHidden();
}
