/*
 * Downloads a LoadJob's URI with an HTTP GET and records the outcome on the job. prepareRequest
 * adds headers chosen by flags 64 and 128 and notes the start time. onResponseHeaders marks
 * non-2xx statuses. Then either handleResponse stores the body stream or onFailure classifies the
 * failure, and both end with job.fetched(). Empty bodies and failures each add one retry.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;

final class ImageFetchTask extends BaseHttpRequest {
    /**
     * elapsedRealtime at request time, used only to time responses for flag 256.
     */
    private long startTime;
    private final LoadJob job;

    ImageFetchTask(LoadJob job) {
        super(job.request.uri, HttpTrafficType.GET);
        this.job = job;
    }

    @Override
    protected final void prepareRequest(HttpRequest request) {
        super.prepareRequest(request);
        // Both extra headers are skipped when the request does not allow custom headers.
        if (request.allowsCustomHeaders()) {
            if ((this.job.request.flags & 64) != 0) {
                request.addHeader("X-Opera-Adblock-Disable", "1");
            }
            if ((this.job.request.flags & 128) != 0) {
                request.addHeader("X-Opera-Media-Quality", String.valueOf(ImageQualityLevel.HIGH.value));
            }
        }
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected final boolean acceptsCompression(CompressionMode mode, boolean defaultValue) {
        // Flag 1024 accepts only the uncompressed mode, ignoring defaultValue.
        if ((this.job.request.flags & 1024) != 0) {
            return mode == CompressionMode.NO_COMPRESSION;
        }
        return super.acceptsCompression(mode, defaultValue);
    }

    @Override
    protected final boolean handleResponse(HttpResponse response) throws IOException {
        this.job.stream = response.getStream();
        if (this.job.stream == null) {
            this.job.error = LoadError.RESPONSE_EMPTY;
            LoadJob loadJob = this.job;
            loadJob.retries++;
        } else {
            // A stream resets error to UNKNOWN; if the decode later yields no bitmap, DecodeTask
            // overwrites it.
            this.job.error = LoadError.UNKNOWN;
            if ((this.job.request.flags & 256) != 0) {
                // Flag 256 requires tag to be an AdEvent. A request started at 1000 ms and
                // answered at 1350 ms posts 350 ms.
                AdEvent event = (AdEvent) this.job.request.tag;
                long currentTime = SystemClock.elapsedRealtime();
                EventBus.post(new TimedAdInfo(event, currentTime - this.startTime));
            }
        }
        this.job.fetched();
        return true;
    }

    @Override
    protected final void onFailure(boolean timeout, String message) {
        // A failure of the transport, not an error status, is a timeout or a broken connection.
        if (this.job.error != LoadError.RESPONSE_ERROR) {
            // A RESPONSE_ERROR already set by onResponseHeaders is kept, so an error status is not
            // relabelled as a timeout.
            this.job.error = timeout ? LoadError.TIMEOUT : LoadError.COMMUNICATION_ERROR;
        }
        LoadJob loadJob = this.job;
        loadJob.retries++;
        this.job.fetched();
    }

    /**
     * Sets only the error fields of an error status; retries and the end of the fetch are left to
     * onFailure.
     */
    @Override
    protected final boolean onResponseHeaders(HttpHeaders response) throws IOException {
        int status = response.getStatusCode();
        if (status < 200 || status >= 300) {
            this.job.error = LoadError.RESPONSE_ERROR;
            this.job.errorMessage = response.getErrorMessage();
        }
        return super.onResponseHeaders(response);
    }
}
