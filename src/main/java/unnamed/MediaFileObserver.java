/*
 * Watches one path, and the first time an event finds the file gone, posts an ObserverStopTask to
 * the main thread so the owning controller stops playback.
 */
package unnamed;

import android.os.FileObserver;

import java.io.File;

public final class MediaFileObserver extends FileObserver {
    final PlaybackController owner;
    private final File file;
    private boolean deleted;

    public MediaFileObserver(PlaybackController manager, String path) {
        super(path, 1540);
        this.owner = manager;
        this.file = new File(path);
    }

    @Override
    public final void onEvent(int event, String path) {
        // The deleted flag makes this fire at most once per observer.
        if (!this.deleted && !this.file.exists()) {
            this.deleted = true;
            MainThread.post(new ObserverStopTask(this));
        }
    }
}
