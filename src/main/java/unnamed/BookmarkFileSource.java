/*
 * Opens the stored bookmark data for import; BookmarkImportTask treats FileNotFoundException as
 * nothing to import.
 */
package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public interface BookmarkFileSource {
    public static final CacheCategory BOOKMARKS_SOURCE = CacheCategory.BOOKMARKS;

    InputStream openStream(Context context) throws IOException, FileNotFoundException;
}
