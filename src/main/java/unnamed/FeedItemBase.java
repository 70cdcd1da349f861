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

    /** What a card row shows: the headline as title, the publish date, the image as icon. */
    /** Set when the user dismissed the item; ArticleAdInserter puts no ad after a dismissed one. */
    boolean dismissed;

    public final boolean isDismissed() {
        return dismissed;
    }

    public String getTitle() {
        return getHeadline();
    }

    /** No line under the title by default; the card then shows getUri's path, if any. */
    public String getSubtitle() {
        return null;
    }

    public Uri getUri() {
        return null;
    }

    public String getIconUrl(int width, int height) {
        return getImageUrl(width, height);
    }

    /** An article row shows its publish date, not a counter: a negative count says so. */
    public int getCount() {
        return -1;
    }

    public Date getDate() {
        return getPublishDate();
    }

    /** The user clicked the row: the article opens. */
    public void onClicked() {
        onOpen();
    }
}
