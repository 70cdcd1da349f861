package unnamed;

import java.io.InputStream;

/**
 * Stand-in for a transfer over OBSP, the browser server's streaming protocol, which is not
 * rebuilt: every attempt fails, so an OBSP download ends FAILED.
 */
final class ObspTransferThread extends DataTransferThread {
    ObspTransferThread(FileDownloader downloader) {
        super(downloader);
    }

    @Override
    protected final InputStream openStream(long rangeStart, long rangeEnd) throws DownloadException {
        throw new DownloadException(DownloadError.UNHANDLED_ERROR, "No OBSP server");
    }

    @Override
    protected final boolean shouldRetry(DownloadException e) {
        return false;
    }

    @Override
    protected final void disconnect() {
    }

    @Override
    protected final long getContentLength() {
        return -1;
    }
}
