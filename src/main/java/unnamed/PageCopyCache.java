package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page's saved copy (not the FacebookThumbnailDownloader's ThumbnailCache): 10 s after a load
 * outside private mode its timeout records the page's URL for the copy file, so a reload can show
 * the copy (PageController.reloadSavedCopy prefers pendingFile over savedFile). Writing the file
 * itself is the native side's job; a missing file just reloads the page.
 */
final class PageCopyCache {
    static final List<PageCopyCache> registry = new ArrayList<>();
    private static final Map<String, String> urls = new HashMap<>();
    private static File directory;
    private static int nextId;

    final PageController page;
    final ThumbnailTimeout timeout = new ThumbnailTimeout(this);
    File pendingFile;
    File savedFile;

    PageCopyCache(PageController page) {
        this.page = page;
        savedFile = new File(directory, "page" + nextId++);
        registry.add(this);
    }

    static void initialize() {
        directory = new File(AppServices.getAppContext().getCacheDir(), "page_copies");
        directory.mkdirs();
    }

    static String urlForFile(String path) {
        return urls.get(path);
    }

    /** Records the page's current URL as the one its copy file holds. */
    void saveCopy() {
        if (page.history.position >= 0) {
            urls.put(savedFile.getAbsolutePath(), page.history.current().url);
        }
    }
}
