package unnamed;

import java.util.List;

/**
 * A folder of the bookmark tree: its child nodes, when it was added, and whether the user made it
 * (rather than it being a special folder).
 */
public interface BookmarkFolder {
    List<BookmarkTreeNode> getChildren();

    long getDateAdded();

    boolean isUserFolder();
}
