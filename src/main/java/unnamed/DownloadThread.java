/*
 * Base for one download worker thread. Starting it runs the manager's downloadRange with this
 * thread, so the transfer logic sits in the manager. Subclasses supply the stream for a byte
 * range, the retry decision, cancellation and the received byte count. canResume and resolveUrl
 * have defaults that subclasses may override.
 */
package unnamed;

import java.io.InputStream;

public abstract class DownloadThread extends Thread {
    final String url;
    long bytesDone;
    long totalSize;
    long startTime;
    int state;
    protected final DownloadThread2 manager;

    public DownloadThread(DownloadThread2 manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final void run() {
        this.manager.downloadRange(this);
    }

    public boolean canResume() {
        return false;
    }

    public abstract InputStream openStream(long start, long end) throws DataRequest;

    public abstract boolean shouldRetry(DataRequest error) throws InterruptedException;

    public abstract void cancel();

    protected String resolveUrl() throws DataRequest {
        return this.manager.request.source.getUrl();
    }
    public abstract long getBytesReceived();

}
