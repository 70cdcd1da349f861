package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.File;

/** Saves the page of a tab's web view as a web archive in the saved pages folder. */
final class WebArchiver {
    final WebView webView;

    WebArchiver(WebView webView) {
        this.webView = webView;
    }

    /**
     * Told by the web view where the archive went (null when saving failed): a saved archive becomes
     * a saved page entry (title, original url, file name in the saved pages folder).
     */
    static final class ArchiveSavedCallback implements ValueCallback<String> {
        final WebArchiver archiver;
        final String path;
        final String title;
        final String url;
        final String fileName;

        ArchiveSavedCallback(WebArchiver archiver, String path, String title, String url, String fileName) {
            this.archiver = archiver;
            this.path = path;
            this.title = title;
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public final void onReceiveValue(String savedPath) {
            if (savedPath == null) {
                new File(path).delete();
                return;
            }
            FavoriteManager.getInstance().updateBookmark(title, url, fileName);
            EventBus.post(new PageSavedEvent());
        }
    }
}
