/*
 * Supplies the raw bookmark stream for a context; the type constant tags it as bookmark storage.
 */
package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public interface BookmarkSource {
    StorageType type = StorageType.BOOKMARKS;

    InputStream openStream(Context context) throws IOException, FileNotFoundException;
}
