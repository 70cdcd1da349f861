package unnamed;

import java.io.InputStream;

/**
 * Downloads one segment; run hands the whole job to the controller.
 */
public abstract class DataTransferThread extends Thread {
    protected final FileDownloader controller;
    /**
     * This segment's place among the segments, its next byte, the end of its range and where its
     * current request started.
     */
    long requestOffset;
    long offset;
    long endOffset;
    int index;

    public DataTransferThread(FileDownloader downloader) {
        this.controller = downloader;
    }

    @Override
    public final void run() {
        controller.downloadSegment(this);
    }

    protected abstract boolean shouldRetry(DownloadException downloadException)
            throws InterruptedException;

    /**
     * A segment that must keep the connection to itself, so the download is never split. Off
     * unless a subclass overrides this.
     */
    protected boolean isExclusive() {
        return false;
    }

    protected abstract void disconnect();

    protected abstract long getContentLength();

    protected String getTitle() throws DownloadException {
        return controller.task.getUrl();
    }

    /**
     * Opens the source for the given byte range; failures surface as DownloadException.
     */
    protected abstract InputStream openStream(long rangeStart, long rangeEnd)
            throws DownloadException;
}
