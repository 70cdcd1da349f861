/*
 * Serializes one pending message into a binary body, sends it once by POST and records the outcome
 * for a waiting thread. The constructor writes a zero byte, the big-endian message type, an
 * optional value and then the message. prepareRequest adds the headers and that body. Each
 * response or failure callback stores a code in result and counts down done: -5 on success, -1 on
 * an unexpected reply, the HTTP status for non-2xx answers, and -2, -3, -4 or 0 on failure.
 */
package unnamed;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;

final class BinaryUploadRequest extends HttpRequest {
	/**
	 * Picked once, when the class loads, from the current mode.
	 */
	private static final String endpoint =
			MiniMode.LOCAL == MiniConstants.mode ? "http://dump.service.example/v1/binary" :
					MiniMode.TEST == MiniConstants.mode ? "https://submit-test.example:444/v1/binary" :
							"https://submit.example/v1/binary";
	private static final Charset utf8Charset = Charset.forName("UTF-8");

	/**
	 * Counted down when an outcome is stored; read result only after await returns.
	 */
	final CountDownLatch done = new CountDownLatch(1);

	int result;
	private int errorCode = 0;
	private final String expectedResponse;
	private final boolean compressed;
	private final byte[] payload;

	BinaryUploadRequest(PayloadHolder holder) {
		super(endpoint, RetryPolicy.POST, HttpTrafficType.BINARY);
		expectedResponse = holder.payload.getName();
		compressed = holder.ready;
		ByteArrayOutputStream bufStream = new ByteArrayOutputStream();
		try {
			Message2 payloadMessage = holder.payload;
			boolean trimData = holder.standalone;
			bufStream.write(0);
			int messageType = payloadMessage.messageType;
			// Example: type 0x0A0B0C0D writes 0A 0B 0C 0D, because write keeps only the low eight
			// bits of its argument.
			bufStream.write(messageType >> 24);
			bufStream.write(messageType >> 16);
			bufStream.write(messageType >> 8);
			bufStream.write(messageType);
			// A negative value means there is none, so nothing is written for it.
			if (0 <= payloadMessage.optionalValue)
				Message2.writeValue(bufStream, payloadMessage.optionalValue);
			payloadMessage.writeTo(bufStream, trimData);
		} catch (IOException e) {
		}
		payload = bufStream.toByteArray();
	}

	@Override
	protected final void prepareRequest(HttpRequestBuilder w) {
		super.prepareRequest(w);
		if (MiniMode.LOCAL != MiniConstants.mode) {
			// In user:password form, the trailing colon leaves the password empty. NO_WRAP keeps
			// the encoded value on one header line.
			String auth = "<SUBMIT_API_KEY>:";
			String header = "Basic " + Base64.encodeToString(
					auth.getBytes(utf8Charset), Base64.NO_WRAP);
			w.setHeader("authorization", header);
		}
		w.setHeader("content-length", String.valueOf(payload.length));
		w.setHeader("content-type", "application/x-osp");
		w.setBody(payload);
	}

	@Override
	protected final void onFailure(boolean permanent, String reason) {
		result = errorCode;
		done.countDown();
	}

	@Override
	protected final boolean handleFailure(int errorType) {
		if (errorType == FailureType.NETWORK) {
			errorCode = -2;
		} else if (errorType == FailureType.TIMEOUT) {
			errorCode = -3;
		} else if (errorType == FailureType.INTERRUPTED) {
			errorCode = -4;
		}
		return false;
	}

	@Override
	protected final boolean onResponseBody(HttpHeaders headers) throws IOException {
		boolean result;
		// A null name leaves no reply to check, so the upload counts as succeeded.
		if (expectedResponse == null) {
			this.result = -5;
			done.countDown();
			result = true;
		} else {
			byte[] data = headers.getBody();
			if (data != null) {
				String response = new String(data);
				// Parsed as (LOCAL and 201) or (body equals name). In LOCAL mode a 201 succeeds
				// whatever the body holds; otherwise a body equal to the name gives -5 and any
				// other body gives -1.
				this.result = MiniMode.LOCAL == MiniConstants.mode
						&& headers.getStatusCode() == HttpURLConnection.HTTP_CREATED ||
						response.equals(expectedResponse) ? -5 : -1;
				done.countDown();
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	@Override
	protected final boolean onResponseHeaders(HttpHeaders headers) throws IOException {
		int statusCode = headers.getStatusCode();
		boolean result;
		// Any 2xx status goes on to the body check; for example, 204 / 100 = 2.
		if (statusCode / 100 == 2) {
			result = onResponseBody(headers);
		} else {
			this.result = statusCode;
			done.countDown();
			result = true;
		}
		return result;
	}

	@Override
	protected final boolean acceptsCompression(CompressionMode2 mode, boolean isHttpExchange) {
		boolean result;
		if (MiniConstants.mode == MiniMode.LOCAL) {
			result = mode == CompressionMode2.NO_COMPRESSION;
		} else if (compressed) {
			result = mode == CompressionMode2.OBML;
		} else {
			result = mode == CompressionMode2.NO_COMPRESSION;
		}
		return result;
	}

	@Override
	protected final boolean shouldRetry() {
		return false;
	}
}
