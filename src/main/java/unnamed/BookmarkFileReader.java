/*
 * Walks a binary bookmark tree read through input, reporting folders and bookmarks to the listener
 * and skipping fields it does not use. parse calls itself once per child folder. The listener
 * therefore sees, depth first, each folder's entry, then its subfolders and bookmarks, then its
 * end. The root folder itself is never reported. input must be set before parse is called.
 */
package unnamed;

import java.io.IOException;

public final class BookmarkFileReader {
    public final BookmarkSource source;
    public final BookmarkParseListener listener;
    public DataReader input;

    public BookmarkFileReader(BookmarkSource source,
                              BookmarkParseListener listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * Each node starts with an int and a signed byte count of strings to skip; a count above 127
     * reads as negative and skips none.
     */
    private void skipHeader() throws IOException {
        this.input.in.readInt();
        byte tagCount = this.input.in.readByte();
        for (int i = 0; i < tagCount; i++) {
            this.input.skipString();
        }

    }

    public final void parse(boolean isRoot) throws IOException {
        this.skipHeader();
        String folderTitle = this.input.readString();
        String folderUuid = this.input.readString();
        this.input.in.readBoolean();
        if (!isRoot) {
            this.listener.onFolderEntry(folderTitle, folderUuid);
        }
        // Optional block of one string, three booleans and an int, present only when this flag is
        // true.
        if (this.input.in.readBoolean()) {
            this.input.skipString();
            this.input.in.readBoolean();
            this.input.in.readBoolean();
            this.input.in.readBoolean();
            this.input.in.readInt();
        }
        short folderCount = this.input.in.readShort();
        for (int i = 0; i < folderCount; i++) {
            this.parse(false);
        }
        short bookmarkCount = this.input.in.readShort();
        for (int i = 0; i < bookmarkCount; i++) {
            this.skipHeader();
            String bookmarkUuid = this.input.readString();
            String bookmarkTitle = this.input.readString();
            this.input.in.readBoolean();
            String bookmarkUrl = this.input.readString();
            // Extra bytes after the URL are skipped; a size of zero or below skips nothing.
            short extraSize = this.input.in.readShort();
            if (extraSize > 0) {
                this.input.skip(extraSize);
            }
            this.listener.onBookmarkEntry(bookmarkUuid, bookmarkTitle, bookmarkUrl);
        }
        short trailingCount = this.input.in.readShort();
        for (int j = 0; j < trailingCount; j++) {
            this.input.skipString();
        }
        if (!isRoot) {
            this.listener.onParseEnd();
        }
    }
}
