package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A bookmark folder: the user's (the root, the bookmarks bar and the folders made in them), or a
 * special one that is only read (the device browser's bookmarks).
 */
public class SortableFolder extends FolderNode implements BookmarkFolder {
    private final long id;
    private String title;
    private final long dateAdded = System.currentTimeMillis();
    private final boolean userFolder;

    SortableFolder(long id, String title, boolean userFolder) {
        this.id = id;
        this.title = title;
        this.userFolder = userFolder;
    }

    @Override
    public List<BookmarkTreeNode> getChildren() {
        List<BookmarkTreeNode> children = new ArrayList<>();
        for (BookmarkTreeNode child : this) {
            children.add(child);
        }
        return children;
    }

    @Override
    public long getDateAdded() {
        return dateAdded;
    }

    @Override
    public boolean isUserFolder() {
        return userFolder;
    }

    @Override
    public boolean isSpecial() {
        return !userFolder;
    }

    @Override
    public Date getLastModified() {
        return new Date(dateAdded);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public boolean isEditable() {
        return userFolder;
    }

    @Override
    public boolean isDeletable() {
        return userFolder;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
