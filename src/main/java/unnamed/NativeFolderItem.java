/*
 * Presents a NativeFolder as a FavoriteFolder. It forwards title, URL, id, path and the edit and
 * sync flags, never reports itself pinned and takes its date from the folder's last-modified time.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

import java.util.Date;

/**
 * Favorites folder backed by a NativeFolder, with every property read from or written to that
 * folder.
 */
public class NativeFolderItem extends FavoriteFolder {
    protected final NativeFolder folder;

    public NativeFolderItem(NativeFolder nativeFolder) {
        this.folder = nativeFolder;
    }

    @Override
    public final String getTitle() {
        return this.folder.getTitle();
    }

    @Override
    public final void setTitle(String str) {
        this.folder.setTitle(str);
    }

    @Override
    public final String getUrl() {
        return this.folder.getUrl();
    }

    @Override
    public final long getId() {
        return this.folder.getId();
    }

    @Override
    public final String getDescription() {
        // Returns the native folder's GUID.
        return this.folder.getGuid();
    }

    @Override
    public final String getPath() {
        return this.folder.getPath();
    }

    @Override
    public final boolean isPinned() {
        return false;
    }

    @Override
    public final boolean isReadOnly() {
        return !this.folder.isEditable();
    }

    @Override
    public final boolean isSynced() {
        return this.folder.isSynced();
    }

    /**
     * Its title can be edited.
     */
    @Override
    public final boolean isOpen() {
        // Example: an editable special folder gives false; only editable, non-special folders give
        // true.
        return this.folder.isEditable() && !this.folder.isSpecial();
    }

    @Override
    public final Date getCreatedDate() {
        // A new Date is built on each call from the last-modified time, not from a creation time.
        return new Date(this.folder.getLastModified());
    }

    final NativeFolder getNative() {
        return this.folder;
    }
}
