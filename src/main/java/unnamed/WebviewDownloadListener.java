package unnamed;

import android.text.TextUtils;

final class WebviewDownloadListener implements DownloadCallbacks {
    final WebviewDownload owner;

    private WebviewDownloadListener(WebviewDownload owner) {
        this.owner = owner;
    }

    WebviewDownloadListener(WebviewDownload owner, byte b) {
        this(owner);
    }

    @Override
    public final void onReady() {
        this.owner.ready = true;
    }

    @Override
    public final void onProgress(long downloadedSize) {
        this.owner.setDownloadedSize(downloadedSize);
    }

    @Override
    public final void onError(FailureInfo error) {
        // The downloader is detached before the status update. A null error means completed.
        FileDownloader downloader = this.owner.downloader;
        this.owner.downloader = null;
        if (error == null) {
            this.owner.updateStatus(DownloadStatus.COMPLETED, null, downloader);
        } else if (error.error != DownloadError.INTERRUPTED) {
            this.owner.updateStatus(DownloadStatus.FAILED, error, downloader);
        }
    }

    @Override
    public final void onFileName(String name) {
        // Ignored once the download has completed.
        if (!this.owner.completed) {
            StorageFile file = this.owner.file;
            String fileName = file.getName();

            // Renames only for a non-empty name that differs. resolveFile also receives the old
            // name.
            if (!TextUtils.isEmpty(name) && !name.equals(fileName)) {
                this.owner.setFile(DownloadUtils.resolveFile(file.getParent(), name, fileName));
            }

            this.owner.refresh();
            this.owner.notifyChanged(ChangeKind.UPDATED);
            DownloadManager.getInstance().scheduleSave();
        }
    }

    @Override
    public final void onBlockingChanged(boolean blocked) {
        this.owner.setBlocked(blocked);
    }

    @Override
    public final void onSizeKnown(long size) {
        // A known size is always saved, even if unchanged.
        this.owner.size = size;
        this.owner.notifyChanged(ChangeKind.UPDATED);
        DownloadManager.getInstance().scheduleSave();
    }

    @Override
    public final void onReferrerChanged(String referrer) {
        // Saves only when the value actually differs. TextUtils.equals also handles null.
        if (!TextUtils.equals(this.owner.reportedReferrer, referrer)) {
            this.owner.reportedReferrer = referrer;
            DownloadManager.getInstance().scheduleSave();
        }
    }

    @Override
    public final void onUserAgentChanged(String userAgent) {
        if (!TextUtils.equals(this.owner.reportedUserAgent, userAgent)) {
            this.owner.reportedUserAgent = userAgent;
            DownloadManager.getInstance().scheduleSave();
        }
    }
}
