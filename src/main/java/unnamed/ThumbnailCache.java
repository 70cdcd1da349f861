/*
 * Tracks the thumbnail directory's files, newest first, and their total size. It evicts the oldest
 * files when a new one pushes the total past the limit. scanFiles rebuilds the list and total from
 * disk, and add keeps both in step as files are added and deleted.
 */
package unnamed;

import com.opera.android.notifications.FacebookThumbnailDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ThumbnailCache {
    public List<File> files;
    private long totalSize;

    public ThumbnailCache() {
        this.scanFiles();
    }

    private void scanFiles() {
        this.totalSize = 0;
        this.files = new ArrayList<>();
        File[] listFiles = FacebookThumbnailDownloader.getThumbnailDir().listFiles();
        // listFiles returns null when the directory is missing or unreadable, which leaves an
        // empty list and a size of 0.
        if (listFiles != null) {
            for (File file : listFiles) {
                this.files.add(file);
                this.totalSize += file.length();
            }
            Collections.sort(this.files, new NewestFirstComparator(this));
        }
    }

    // Puts the file first and evicts the oldest files while the cache is over 100000 bytes;
    // a failed delete triggers one rescan of the directory before giving up.
    public final void add(File file) {
        boolean rescanned = false;
        this.files.add(0, file);
        this.totalSize += file.length();
        while (true) {
            // Stops at one file, so the new file is kept even if it alone is over the limit.
            // Example: a total of 90000 plus a new 20000-byte file gives 110000, so the last file
            // in the list is removed.
            if (this.totalSize <= 100000 || this.files.size() == 1) {
                return;
            }
            file = this.files.remove(this.files.size() - 1);
            this.totalSize -= file.length();
            if (!file.delete()) {
                if (rescanned) {
                    return;
                }
                this.scanFiles();
                rescanned = true;
            }
        }
    }
}
