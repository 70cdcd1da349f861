package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * <p>
 * Response that serves the data decoded from the URL itself.
 */
final class ByteArrayResponse extends DownloadThread {
	public ByteArrayResponse(DownloadThread2 downTrace, String url) {
		super(downTrace, url);
	}

	@Override
	protected final boolean canResume() {
		// Resuming is always allowed, because the data sits in the URL and can be read again from
		// any offset.
		return true;
	}

	@Override
	protected final boolean shouldRetry(DataRequest error) {
		// Decoding failures are deterministic, so a retry would never help.
		return false;
	}

	@Override
	protected final long getBytesReceived() {
		return -1L;
	}

	@Override
	protected final InputStream openStream(long len1, long len2) throws DataRequest {
		// A null result means the URL could not be decoded; it becomes an unhandled error.
		byte[] byteArray = StringUtils.decodeDataUrl(url); // The URL here holds the data as a string.
		if (byteArray == null) {
			throw new DataRequest(DownloadError.UNHANDLED_ERROR, "Invalid data");
		}
		// The stream skips the first len1 bytes; len2 is not used.
		return new ByteArrayInputStream(byteArray, (int) len1, byteArray.length - (int) len1);
	}

	@Override
	protected final void cancel() {
	}
}
