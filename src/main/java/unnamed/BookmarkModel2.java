package unnamed;

import android.content.Context;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.sync.NativeSyncManager;

/**
 * Java side of the synced bookmark model: init attaches it to the native model, which holds the
 * bookmarks and folders.
 */
public final class BookmarkModel2 implements SettingsStore {
    public BookmarkModel model;

    @Override
    public final void init(Context context) {
        if (model == null) {
            model = NativeSyncManager.getBookmarkModel();
        }
    }
}
