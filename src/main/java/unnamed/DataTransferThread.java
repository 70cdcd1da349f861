package unnamed;

import java.io.InputStream;

/**
 * Downloads one segment; run hands the whole job to the controller.
 */
public abstract class DataTransferThread extends Thread {
    protected final FileDownloader controller;
    /**
     * Byte counts and range bounds for this segment, with its retry count.
     */
    long bytesTotal;
    long rangeStart;
    long rangeEnd;
    int retryCount;

    public DataTransferThread(FileDownloader downloader) {
        this.controller = downloader;
    }

    @Override
    public final void run() {
        controller.downloadSegment(this);
    }

    public abstract boolean shouldRetry(DownloadException downloadException)
            throws InterruptedException;

    /**
     * Resuming is not supported unless a subclass overrides this.
     */
    public boolean canResume() {
        return false;
    }

    public abstract void close();

    public abstract long getDownloadedBytes();

    protected String getSourceUrl() throws DownloadException {
        return controller.task.source.getUrl();
    }

    /**
     * Opens the source for the given byte range; failures surface as DownloadException.
     */
    public abstract InputStream openStream(long rangeStart, long rangeEnd)
            throws DownloadException;
}
