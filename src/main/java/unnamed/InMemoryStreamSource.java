/*
 * Transfer thread that serves the task's data from memory: openStream converts the data to bytes
 * and returns a stream starting at resumeFrom. The content length is reported as unknown (-1),
 * disconnect does nothing, failures are never retried, and isExclusive returns true.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

final class InMemoryStreamSource extends DataTransferThread {

    public InMemoryStreamSource(FileDownloader downloader) {
        super(downloader);
    }

    @Override
    protected final InputStream openStream(long resumeFrom, long contentLength) throws DownloadException {
        byte[] bytes = StringUtils.toBytes(controller.task.getData());
        // Data that converts to null bytes ends the transfer with UNHANDLED_ERROR.
        if (bytes == null)
            throw new DownloadException(DownloadError.UNHANDLED_ERROR, "Invalid data");
        // Resuming skips bytes already written: 10 bytes with resumeFrom 4 give a stream over
        // bytes 4 to 9.
        return new ByteArrayInputStream(bytes, (int) resumeFrom, bytes.length - (int) resumeFrom);
    }

    @Override
    protected final long getContentLength() {
        return -1L;
    }

    @Override
    protected final void disconnect() {
    }

    @Override
    protected final boolean shouldRetry(DownloadException cause) {
        return false;
    }

    @Override
    protected final boolean isExclusive() {
        return true;
    }

}
