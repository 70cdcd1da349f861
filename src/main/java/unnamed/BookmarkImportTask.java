/*
 * Migration step that copies bookmarks from a stored binary file into the bookmark model.
 * importBookmarks parks the target folder holder in model for the whole run, so BookmarkImporter
 * can reach it through this task. It then checks the version byte, imports the root folder
 * recursively, and makes the last-synced folder the default. It returns a FeatureResult code.
 */
package unnamed;

import android.content.Context;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BookmarkImportTask implements MigrationStep {
    public BookmarkFolderHolder model;
    public final BookmarkFileSource storage;

    public BookmarkImportTask(BookmarkFileSource storage) {
        this.storage = storage;
    }

    private int importBookmarks(Context context, BookmarkFolderHolder bookmarkModel) {
        this.model = bookmarkModel;
        try {
            BookmarkImporter bookmarkImporter = new BookmarkImporter(this.storage, this);
            try {
                bookmarkImporter.reader = new BookmarkStreamReader(new DataInputStream(bookmarkImporter.storage.openStream(context)));
                byte readByte = bookmarkImporter.reader.input.readByte();
                // Any other version ends the run as FAILURE through the IOException handler.
                if (readByte != (byte) 48) {
                    throw new IOException("Unhandled bookmark storage version " + readByte + ", expected " + (byte) 48);
                }
                bookmarkImporter.importFolder(true);
                String lastSynced = bookmarkImporter.reader.readString();
                // An empty key skips this step. Other keys resolve through idByKey, which
                // importFolder fills for each nested folder it creates.
                if (lastSynced.length() > 0) {
                    BookmarkFolderHolder holder = bookmarkImporter.importer.model;
                    Long l = holder.idByKey.get(lastSynced);
                    if (l != null) {
                        BookmarkNode bookmarkNode = BookmarkModel.nativeGetBookmarkNodeById(holder.model.nativePtr, l.longValue());
                        if (bookmarkNode != null) {
                            BookmarkUtils.setDefaultFolder(holder.model, bookmarkNode);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                // Nothing stored, so there is nothing to import.
            } finally {
                // The reader is cleared before closing, and close errors are ignored so they
                // cannot turn a finished import into FAILURE.
                if (bookmarkImporter.reader != null) {
                    BookmarkStreamReader reader = bookmarkImporter.reader;
                    bookmarkImporter.reader = null;
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Also reached when the file is missing, so a missing file counts as SUCCESS.
            return FeatureResult.SUCCESS;
        } catch (BookmarkImportException | IOException e) {
            return FeatureResult.FAILURE;
        } finally {
            // Cleared on every exit.
            this.model = null;
        }
    }

    @Override
    public final int run(Context context, MigrationContext target) {
        return importBookmarks(context, (BookmarkFolderHolder) target);
    }
}
