/*
 * Applies FileDownloader callbacks to one WebviewDownload. Progress, size, entity tag,
 * last-modified and a server-given file name update the download, and most of them schedule a
 * save. The end of a transfer sets the final status and detaches the downloader.
 */
package unnamed;

import android.text.TextUtils;

final class WebviewDownloadListener implements TransferCallbacks {
    final WebviewDownload owner;

    private WebviewDownloadListener(WebviewDownload owner) {
        this.owner = owner;
    }

    WebviewDownloadListener(WebviewDownload owner, byte b) {
        this(owner);
    }

    @Override
    public final void notifyComplete() {
        // Only sets connected. Status changes arrive through setSource.
        this.owner.connected = true;
    }

    @Override
    public final void onProgress(long downloadedSize) {
        this.owner.setReceivedBytes(downloadedSize);
    }

    @Override
    public final void setSource(FailureInfo error) {
        // The downloader is detached before the status update, and the detached downloader is
        // passed on to updateStatus.
        FileDownloader downloader = this.owner.downloader;
        this.owner.downloader = null;
        if (error == null) {
            this.owner.updateStatus(DownloadStatus.COMPLETED, null, downloader);
        } else if (error.error != DownloadError.INTERRUPTED) {
            this.owner.updateStatus(DownloadStatus.FAILED, error, downloader);
        }
    }

    @Override
    public final void setTitle(String name) {
        // Ignored once the download is completed, so a late name never renames a finished file.
        if (this.owner.getState() != DownloadState.COMPLETED) {
            OperaFile file = this.owner.file;
            String fileName = file.getName();

            // An empty or unchanged name keeps the current file, but listeners are still notified
            // and a save is still scheduled.
            if (!TextUtils.isEmpty(name) && !name.equals(fileName)) {
                this.owner.setFile(DownloadUtils.resolveFile(file.getParent(), name, fileName));
            }

            this.owner.notifyChanged();
            DownloadManager.getInstance().scheduleSave();
        }
    }

    @Override
    public final void setRangeSupported(boolean supported) {
        this.owner.setResumable(supported);
    }

    @Override
    public final void setSize(long size) {
        // The size is stored and a save scheduled even when the value is unchanged, unlike etag
        // and last-modified, which save only on a change.
        this.owner.totalBytes = size;
        this.owner.notifyChanged();
        DownloadManager.getInstance().scheduleSave();
    }

    @Override
    public final void setEtag(String etag) {
        // TextUtils.equals treats two nulls as equal, so a null replacing a null schedules
        // nothing.
        if (!TextUtils.equals(this.owner.etag, etag)) {
            this.owner.etag = etag;
            DownloadManager.getInstance().scheduleSave();
        }
    }

    @Override
    public final void setLastModified(String lastModified) {
        if (!TextUtils.equals(this.owner.lastModified, lastModified)) {
            this.owner.lastModified = lastModified;
            DownloadManager.getInstance().scheduleSave();
        }
    }
}
