/*
 * Listens for download events and turns bursts of completed or updated events into one fragment
 * reload posted through a Handler. Started events are ignored, and the reload is skipped while the
 * fragment is suspended.
 */
package unnamed;

import android.os.Handler;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public final class DeferredRefresher implements DownloadEventCallback, Runnable {
    final MediaDownloadsFragment fragment;
    private final Handler handler;
    private boolean pending;
    public DownloadEventForwarder task;

    private DeferredRefresher(MediaDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
        // The no-argument Handler binds to the Looper of the thread that builds this object, so
        // run executes on that thread.
        this.handler = new Handler();
    }

    public DeferredRefresher(MediaDownloadsFragment fragment, byte unused) {
        this(fragment);
    }

    // Coalesces several events into a single posted reload
    private void scheduleRefresh() {
        // While a post is outstanding, further events do nothing; e.g. three onUpdated calls
        // before the handler runs yield one refreshDownloads.
        if(!this.pending) {
            this.pending = true;
            this.handler.post(((Runnable)this));
        }
    }

    @Override
    public final void onCompleted() {
        this.scheduleRefresh();
    }

    @Override
    public final void onUpdated() {
        this.scheduleRefresh();
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void run() {
        // Cleared before refreshing so that events arriving during or after the reload post a new
        // one.
        this.pending = false;
        if(!this.fragment.suspended) {
            this.fragment.refreshDownloads();
        }
    }
}
