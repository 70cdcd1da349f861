package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * A saved page of the favorites store (FavoriteManager.updateBookmark): the file it was saved to
 * (the item's path) and the page it was saved from (the item's url).
 */
public final class SavedPage {
    final FavoriteItem item;

    SavedPage(FavoriteItem item) {
        this.item = item;
    }

    /** True when url is the saved-page file of item (a file: or archive content: URL ending in it). */
    static boolean isFileOf(FavoriteItem item, String url) {
        return !TextUtils.isEmpty(item.getPath()) && url.endsWith("/" + new File(item.getPath()).getName());
    }

    public String getOriginalUrl() {
        return item.getUrl();
    }

    /**
     * By the file's extension: none or "obml16" is an OBML page; "webarchivexml", "mht" and "gzip"
     * are WebView archives; any other gives null.
     */
    public RenderBackend getRenderBackend() {
        String extension = FileUtils.getExtension(new File(item.getPath()));
        if (extension.isEmpty() || extension.equals("obml16")) {
            return RenderBackend.OBML;
        }
        if (extension.equals("webarchivexml") || extension.equals("mht") || extension.equals("gzip")) {
            return RenderBackend.Webview;
        }
        return null;
    }
}
