package unnamed;

import android.webkit.ValueCallback;

import java.io.File;

/**
 * Told by the web view where the archive went (null when saving failed): a saved archive becomes
 * a saved page entry (title, original url, file name in the saved pages folder).
 */
final class WebArchiver$1 implements ValueCallback<String> {
    final WebArchiver archiver;
    final String path;
    final String title;
    final String url;
    final String fileName;

    WebArchiver$1(WebArchiver archiver, String path, String title, String url, String fileName) {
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
        EventBus2.post(new PageSavedEvent());
    }
}
