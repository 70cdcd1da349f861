/*
 * Forwards download progress and result callbacks to a delegate on the main thread, calling it
 * directly when already there and posting a Runnable otherwise. Parameters are final so the posted
 * Runnables can capture them. onFailure works differently: when it is called off the main thread
 * while a download thread is attached and the failure is non-null, the posted task restarts that
 * thread from its initial state instead of reporting the failure.
 */
package unnamed;

final class MainThreadDownloadListener implements DownloadContext
{
    final DownloadContext delegate;
    /**
     * Thread that onFailure restarts; it is set outside this class, and while it is null, failures
     * go to the delegate.
     */
    DownloadThread2 download;

    MainThreadDownloadListener(DownloadContext delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void setFormat(final String format) {
        // Off the main thread the value reaches the delegate only later, when the posted task
        // runs.
        if (MainThread.isMainThread()) {
            delegate.setFormat(format);
        } else {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    delegate.setFormat(format);
                }
            });
        }
    }

    @Override
    public final void onBytesReceived(final long bytesReceived) {
        if (MainThread.isMainThread()) {
            delegate.onBytesReceived(bytesReceived);
        } else {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    delegate.onBytesReceived(bytesReceived);
                }
            });
        }
    }

    @Override
    public final void onFailure(final FailureInfo failure) {
        // Only failures reported off the main thread can trigger the restart; a call on the main
        // thread goes straight to the delegate even when a download is attached.
        if (!MainThread.isMainThread()) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    // The download field is read when the posted task runs, not when the failure
                    // was reported.
                    if (download != null && failure != null) {
                        // Restart the download from its initial state.
                        DownloadThread2 thread = download;
                        thread.state = thread.initialState;
                        thread.start();
                    } else {
                        delegate.onFailure(failure);
                    }
                }
            });
        } else {
            delegate.onFailure(failure);
        }
    }

    @Override
    public final void setTotalBytes(final long totalBytes) {
        if (!MainThread.isMainThread()) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    delegate.setTotalBytes(totalBytes);
                }
            });
        } else {
            delegate.setTotalBytes(totalBytes);
        }
    }

    @Override
    public final void setEtag(final String etag) {
        if (!MainThread.isMainThread()) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    delegate.setEtag(etag);
                }
            });
        } else {
            delegate.setEtag(etag);
        }
    }

    @Override
    public final void setLastModified(final String lastModified) {
        if (!MainThread.isMainThread()) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    delegate.setLastModified(lastModified);
                }
            });
        } else {
            delegate.setLastModified(lastModified);
        }
    }

    @Override
    public final void setRangeSupported(final boolean partialSupported) {
        if (!MainThread.isMainThread()) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    delegate.setRangeSupported(partialSupported);
                }
            });
        } else {
            delegate.setRangeSupported(partialSupported);
        }
    }

    @Override
    public final void onCompleted() {
        if (!MainThread.isMainThread()) {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    delegate.onCompleted();
                }
            });
        } else {
            delegate.onCompleted();
        }
    }
}
