/*
 * Receives transfer events from a FileDownloader and copies them into fields of the owning
 * ObmlDownload. A change in progress clears the retry bookkeeping. The final setSource call
 * decides the outcome: completion, failure, or another attempt through ObmlDownload.startRequest.
 */
package unnamed;

final class DownloadCallbacks implements TransferCallbacks {
    final ObmlDownload download;

    private DownloadCallbacks(ObmlDownload download) {
        this.download = download;
    }

    /**
     * The byte argument is never read; it only selects this constructor.
     */
    DownloadCallbacks(ObmlDownload download, byte ignored) {
        this(download);
    }

    @Override
    public final void setEtag(String etag) {
        this.download.etag = etag;
    }

    @Override
    public final void notifyComplete() {
        this.download.connected = true;
    }

    @Override
    public final void onProgress(long position) {
        // Only a real change in position counts as progress. Once bytes arrive, the old error, the
        // verified-save-URL flag and the kept OBSP fallback URL are all cleared, so a later
        // failure gets a fresh round of retries.
        if (position != this.download.receivedBytes) {
            this.download.saveUrlVerified = false;
            this.download.lastError = null;
            this.download.obspPendingUrl = null;
            this.download.setReceivedBytes(position);
        }
    }

    @Override
    public final void setLastModified(String lastModified) {
        this.download.lastModified = lastModified;
    }

    @Override
    public final void setTitle(String fileName) {
        this.download.fileName = fileName;
    }

    @Override
    public final void setRangeSupported(boolean resumable) {
        this.download.setResumable(resumable);
    }

    @Override
    public final void setSize(long length) {
        this.download.totalBytes = length;
        this.download.notifyChanged();
    }

    @Override
    public final void setSource(FailureInfo failureInfo) {
        // The request is detached from the download before the state changes. It is still handed
        // to setState.
        FileDownloader fileDownloader = this.download.downloadRequest;
        this.download.downloadRequest = null;
        // An INTERRUPTED failure leaves the download's state untouched.
        if (failureInfo == null || failureInfo.error != DownloadError.INTERRUPTED) {
            if (failureInfo == null) {
                this.download.setState(DownloadState.COMPLETED, null, fileDownloader);
            } else if (failureInfo.error.retryable && !AppContext.getConnectivity().isOffline()) {
                if (this.download.obspPendingUrl != null) {
                    // Fall back to the OBSP URL kept from before
                    this.download.obsp = true;
                    this.download.downloadUrl = this.download.obspPendingUrl;
                    this.download.obspPendingUrl = null;
                    this.download.startRequest();
                } else if (this.download.saveUrlVerified) {
                    StringBuilder stringBuilder = new StringBuilder("Has already checked save URL: ");
                    stringBuilder.append(failureInfo != null ? failureInfo.message : null);
                    this.download.setState(DownloadState.FAILED, FailureInfo.create(failureInfo != null ? failureInfo.error : DownloadError.RESTART_NOT_SUPPORTED, stringBuilder.toString()), fileDownloader);
                } else {
                    // saveUrlChecked makes startRequest ask SaveUrlService for a new save URL.
                    // lastError is kept so SaveUrlCallbacks can report it if the new URL turns out
                    // to be unchanged.
                    this.download.saveUrlChecked = true;
                    this.download.lastError = failureInfo;
                    this.download.startRequest();
                }
            } else {
                this.download.setState(DownloadState.FAILED, failureInfo, fileDownloader);
            }
        }
    }
}
