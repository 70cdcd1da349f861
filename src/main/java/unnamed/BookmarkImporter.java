/*
 * Reads one folder record at a time from the bookmark stream and recreates it in the model held by
 * the owning task. The holder's userRootNode acts as a cursor. importFolder moves it into each
 * newly created subfolder, recurses for nested folders, adds that folder's bookmarks under it, and
 * then moves it back to the parent. The reads must therefore follow the stream's field order
 * exactly.
 */
package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.utilities.GURL;

import java.io.IOException;

public final class BookmarkImporter {
    public BookmarkStreamReader reader;
    public final BookmarkFileSource storage;
    public final BookmarkImportTask importer;

    public BookmarkImporter(BookmarkFileSource storage, BookmarkImportTask importer) {
        this.storage = storage;
        this.importer = importer;
    }

    /**
     * Skips an int, then a byte count of strings; a negative count byte skips nothing.
     */
    private void skipHeader() throws IOException {
        this.reader.input.readInt();
        byte b = this.reader.input.readByte();
        for (int i = 0; i < b; i++) {
            this.reader.skipString();
        }
    }

    public final void importFolder(boolean isRootFolder) throws IOException {
        skipHeader();
        String folderKey = this.reader.readString();
        String folderTitle = this.reader.readString();
        this.reader.input.readBoolean();
        // The root record maps onto the existing root, so only nested folders are created, each
        // appended at the end of the current folder.
        if (!isRootFolder) {
            BookmarkFolderHolder holder = this.importer.model;
            holder.userRootNode = holder.model.addFolder(holder.userRootNode, BookmarkNode.nativeGetSize(holder.userRootNode.nativePtr), folderTitle);
            if (holder.userRootNode == null) {
                throw new BookmarkImportException("Failed to import bookmark folder " + folderKey);
            }
            holder.idByKey.put(folderKey, Long.valueOf(BookmarkNode.nativeGetId(holder.userRootNode.nativePtr)));
        }
        // An optional block of one string, three booleans and an int is read and discarded.
        if (this.reader.input.readBoolean()) {
            this.reader.skipString();
            this.reader.input.readBoolean();
            this.reader.input.readBoolean();
            this.reader.input.readBoolean();
            this.reader.input.readInt();
        }
        // Counts are signed shorts, so a negative count runs no iterations.
        short versionSize = this.reader.input.readShort();
        for (int i = 0; i < versionSize; i++) {
            importFolder(false);
        }
        versionSize = this.reader.input.readShort();
        for (int i2 = 0; i2 < versionSize; i2++) {
            skipHeader();
            String bookmarkKey = this.reader.readString();
            String bookmarkTitle = this.reader.readString();
            this.reader.input.readBoolean();
            String bookmarkUrl = this.reader.readString();
            short fieldAttsSize = this.reader.input.readShort();
            if (fieldAttsSize > (short) 0) {
                this.reader.skip(fieldAttsSize);
            }
            BookmarkFolderHolder holder2 = this.importer.model;
            // Bookmarks stored directly in the user root go to the unsorted node instead.
            BookmarkNode parent = holder2.userRootNode.equals(BookmarkModel.nativeGetUserRootNode(holder2.model.nativePtr)) ? BookmarkModel.nativeGetUnsortedNode(holder2.model.nativePtr) : holder2.userRootNode;
            GURL url = AppUtils.parseUrl(bookmarkUrl, (UrlContext) null);
            if (holder2.model.addBookmark(parent, BookmarkNode.nativeGetSize(parent.nativePtr), bookmarkTitle, url) == null) {
                throw new BookmarkImportException("Failed to import bookmark " + bookmarkKey);
            }
        }
        int fieldSize = this.reader.input.readShort();
        for (int i3 = 0; i3 < fieldSize; i3++) {
            this.reader.skipString();
        }
        // Restores the cursor so that the caller's later bookmarks land in the right folder.
        if (!isRootFolder) {
            BookmarkFolderHolder holder3 = this.importer.model;
            holder3.userRootNode = BookmarkNode.nativeGetParent(holder3.userRootNode.nativePtr);
        }
    }
}
