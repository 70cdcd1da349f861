/*
 * Acts on a DownloadChoice for a batch of selected media entries, then runs a completion Runnable.
 * Each list element is a jl pair of adapter position and MediaDownload. For each entry it picks a
 * spec using the adapter's preferHq and looks up its DownloadItem under the adapter's
 * selectionMode.
 */
package unnamed;

import android.content.Context;

import com.opera.android.downloads.media.MediaDownloadsFragment;

import java.util.List;

final class DownloadAddCallback implements ResultCallback<DownloadChoice> {
    final MediaDownloadsAdapter adapter;
    final List list;
    final Context context;
    final Runnable done;

    DownloadAddCallback(MediaDownloadsAdapter adapter, List list, Context context, Runnable runnable) {
        this.adapter = adapter;
        this.list = list;
        this.context = context;
        this.done = runnable;
    }

    @Override
    public final void a(Object object) {
        DownloadChoice choice = (DownloadChoice) object;
        for (Object entry : this.list) {
            jl pair = (jl) entry;
            int index = (Integer) pair.a;
            MediaDownload mediaEntry = (MediaDownload) pair.b;
            MediaDownloadSpec track = MediaDownloadsFragment.a(mediaEntry, this.adapter.preferHq);
            DownloadItem download = MediaDownloadsFragment.a(track, this.adapter.selectionMode);
            // An existing DownloadItem only gets b(true). A new download is created with the
            // chosen choice only when no item exists.
            if (download != null) {
                download.b(true);
            } else {
                MediaDownloadsFragment.a(this.context, mediaEntry, track, this.adapter.selectionMode, choice);
            }
            // c is called with the position from the pair once each entry has been handled.
            this.adapter.c(index);
        }
        // Runs once, after every entry has been handled, and also runs when the list is empty.
        this.done.run();
    }
}
