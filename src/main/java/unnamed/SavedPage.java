package unnamed;

import android.text.TextUtils;

import com.opera.android.favorites.NativeFavorite;

import java.io.File;

/**
 * A saved page of the favorites store's saved pages folder (FavoriteManager.updateBookmark): the
 * file it was saved to (the item's path, a file name in the saved pages folder) and the page it
 * was saved from (the native item's url). Its url is the saved file's, which a tab loads.
 */
public final class SavedPage extends NativeFavoriteItem {

    SavedPage(NativeFavorite favorite) {
        super(favorite);
    }

    /** True when url is the saved-page file of item (a file: or archive content: URL ending in it). */
    static boolean isFileOf(FavoriteItem item, String url) {
        return !TextUtils.isEmpty(item.getPath()) && url.endsWith("/" + new File(item.getPath()).getName());
    }

    public String getOriginalUrl() {
        return favorite.getUrl();
    }

    /** The saved file as a file: url under the saved pages folder (FavoriteManager.isLocalUrl). */
    @Override
    public String getUrl() {
        return "file://" + new File(FavoriteManager.getInstance().savedPagesDir, getPath()).getPath();
    }

    /** What SavedPageEvent opens: the saved file's url. */
    public String getSavedPageUrl() {
        return getUrl();
    }

    /**
     * By the file's extension: none or "obml16" is an OBML page; "webarchivexml", "mht" and "gzip"
     * are WebView archives; any other gives null.
     */
    public RenderBackend getRenderBackend() {
        String extension = FileUtils.getExtension(new File(getPath()));
        if (extension.isEmpty() || extension.equals("obml16")) {
            return RenderBackend.OBML;
        }
        if (extension.equals("webarchivexml") || extension.equals("mht") || extension.equals("gzip")) {
            return RenderBackend.Webview;
        }
        return null;
    }
}
