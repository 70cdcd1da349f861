package unnamed;

/**
 * What a FileDownloader reports about its transfer. MainThreadCallbacks moves the calls to the
 * main thread.
 */
interface TransferCallbacks {
    /** Bytes received earlier were thrown away and the transfer starts over. */
    void notifyComplete();

    void onProgress(long bytes);

    /** The transfer ended: null on success, else why it failed. */
    void setSource(FailureInfo failure);

    /** File name suggested by the server. */
    void setTitle(String title);

    /** Whether the server serves byte ranges, so that the transfer can resume. */
    void setRangeSupported(boolean resumable);

    void setSize(long size);

    void setEtag(String etag);

    void setLastModified(String lastModified);
}
