package unnamed;

import com.opera.android.favorites.NativeFolder;

import java.util.Date;

/**
 * Folder node backed by a NativeFolder, with every property read from or written to that folder.
 */
public class NativeFolderItem extends FolderNode {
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
    public final String getSummary() {
        return this.folder.getSummary();
    }

    @Override
    public final boolean isEditable() {
        return this.folder.isEditable();
    }

    @Override
    public final boolean isDeletable() {
        return this.folder.isDeletable();
    }

    @Override
    public final boolean isSelectable() {
        return this.folder.isSelectable();
    }

    @Override
    public final boolean isSpecial() {
        return this.folder.isSpecial();
    }

    @Override
    public final Date getLastModified() {
        // The value is taken as milliseconds since the epoch. A new Date is made on each call, so
        // changing it does not affect the folder.
        return new Date(this.folder.getLastModified());
    }

    /**
     * Package-private access to the wrapped folder.
     */
    final NativeFolder getFolder() {
        return this.folder;
    }
}
