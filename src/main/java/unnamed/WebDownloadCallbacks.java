/*
 * Relays DownloadThread2 events for a WebDownload back into it. Completion and failure become
 * status updates. Changes to the file name, size, name and description update its fields, notify
 * listeners and schedule a save through DownloadManager.
 */
package unnamed;

import android.text.TextUtils;

final class WebDownloadCallbacks extends ResultCallback {
    final WebDownload download;

    WebDownloadCallbacks(WebDownload d) {
        super(d);
        this.download = d;
    }

    @Override
    protected final void onCompleted(boolean userAborted, FailureInfo error, DownloadThread2 d) {
        // A user abort with autoRetry set starts a fresh thread once instead of failing; because
        // the flag is cleared, the next such abort records FAILED.
        if (this.download.autoRetry && userAborted) {
            this.download.autoRetry = false;
            this.download.downloadThread = new DownloadThread2(this, this.download, false, null);
        } else {
            this.download.updateStatus(DownloadStatus.FAILED, error, d);
        }
    }

    @Override
    protected final void onFinished(DownloadThread2 d) {
        this.download.updateStatus(DownloadStatus.COMPLETED, null, d);
    }

    @Override
    public final void onFilenameSet(String newDisplayName) {
        // A locked file name ignores every new name.
        if (this.download.fileNameLocked) {
            return;
        }
        OperaFile source = this.download.file;
        String oldDisplayName = source.getName();
        // The file is renamed only for a non-empty name that differs from the current file name;
        // updateFile and the UPDATED notice run either way.
        if (!TextUtils.isEmpty(newDisplayName) && !newDisplayName.equals(oldDisplayName)) {
            this.download.setFile(FileUtils.createRenamed(source.getParent(), newDisplayName, oldDisplayName));
        }
        this.download.updateFile();
        this.download.notifyChanged(DownloadEvent2.UPDATED);
        DownloadManager.getInstance().scheduleSave();
    }

    @Override
    public final void onSizeChanged(long size) {
        // Every size change triggers a save, while the name and description save only when the
        // value actually changed.
        this.download.size = size;
        this.download.notifyChanged(DownloadEvent2.UPDATED);
        DownloadManager.getInstance().scheduleSave();
    }

    @Override
    public final void onNameChanged(String name) {
        if (!TextUtils.equals(this.download.name, name)) {
            this.download.name = name;
            DownloadManager.getInstance().scheduleSave();
        }
    }

    @Override
    public final void onDescriptionChanged(String description) {
        if (!TextUtils.equals(this.download.description, description)) {
            this.download.description = description;
            DownloadManager.getInstance().scheduleSave();
        }
    }

    @Override
    public final void onStateChanged(boolean isPublic) {
        this.download.setPublic(isPublic);
    }

    @Override
    public final void onReady() {
        this.download.ready = true;
    }
}
