package unnamed;

import java.io.IOException;

/**
 * Recursive reader for a binary bookmark tree that reports to listener. input must be set before
 * parse.
 */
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
     * Header: an int, a signed tag-count byte, then that many strings. A count byte of 0x80 or
     * more is negative and skips nothing.
     */
    private void skipHeader() throws IOException {
        this.input.stream.readInt();
        byte tagCount = this.input.stream.readByte();
        for (int i = 0; i < tagCount; i++) {
            this.input.skipString();
        }

    }

    /**
     * The root's title is not reported and it gets no onParseEnd. Each nested folder is bracketed
     * by onFolderEntry and onParseEnd, with subfolders read before bookmarks.
     */
    public final void parse(boolean isRoot) throws IOException {
        this.skipHeader();
        String folderTitle = this.input.readString();
        String folderUuid = this.input.readString();
        this.input.stream.readBoolean();
        if (!isRoot) {
            this.listener.onFolderEntry(folderTitle, folderUuid);
        }
        if (this.input.stream.readBoolean()) {
            this.input.skipString();
            this.input.stream.readBoolean();
            this.input.stream.readBoolean();
            this.input.stream.readBoolean();
            this.input.stream.readInt();
        }
        // Counts are signed shorts, so a negative count reads no items.
        short folderCount = this.input.stream.readShort();
        for (int i = 0; i < folderCount; i++) {
            this.parse(false);
        }
        short bookmarkCount = this.input.stream.readShort();
        for (int i = 0; i < bookmarkCount; i++) {
            this.skipHeader();
            String bookmarkUuid = this.input.readString();
            String bookmarkTitle = this.input.readString();
            this.input.stream.readBoolean();
            String bookmarkUrl = this.input.readString();
            // Extra data is skipped only when its signed size is positive.
            short extraSize = this.input.stream.readShort();
            if (extraSize > 0) {
                this.input.skip(extraSize);
            }
            this.listener.onBookmarkEntry(bookmarkUuid, bookmarkTitle, bookmarkUrl);
        }
        short trailingCount = this.input.stream.readShort();
        for (int j = 0; j < trailingCount; j++) {
            this.input.skipString();
        }
        if (!isRoot) {
            this.listener.onParseEnd();
        }
    }
}
