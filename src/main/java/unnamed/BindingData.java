package unnamed;

import android.net.Uri;
import android.view.View;

import java.util.Date;

/**
 * An article row of the feed that a card holder binds: the texts, image and date it shows, what a
 * click does (load), and the view it is bound to (container, null while unbound).
 */
public abstract class BindingData extends ListItemBase {
    private final int type;
    public View container;

    protected BindingData(int type) {
        this.type = type;
    }

    /** The view type; subclasses that pick their layout from the content override it. */
    public int getType() {
        return type;
    }

    @Override
    public int getViewType() {
        return getType();
    }

    public abstract NewsFeedItem getData();

    /** The user clicked the row. */
    public abstract void load();

    /** The item's content changed. */
    public abstract void refresh();

    public abstract String getTitle();

    public abstract Uri getSourceUri();

    public abstract String getSourceLabel();

    public abstract String getImageUrl(int width, int height);

    /** The cover image, the item's image unless a subclass has its own. */
    public String getCoverUrl(int width, int height) {
        return getImageUrl(width, height);
    }

    public abstract Date getPublishDate();

    /** Asks the list to bind the row anew (its layout may have changed). */
    public final void requestRebind() {
        notifyChanged();
    }

    /** Takes the row out of its list. */
    public void unbind() {
        removeSelf();
    }
}
