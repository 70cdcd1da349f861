package unnamed;

import android.os.SystemClock;

import java.io.IOException;

/**
 * Downloads one LoadJob's URL. Responses and failures end in ImageQueue.onJobFinished, which frees
 * the download slot.
 */
final class ImageFetchTask extends AsyncTaskBase2 {
    private long startTime;
    private final LoadJob job;

    ImageFetchTask(LoadJob job) {
        super(job.request.path, RequestMethod.GET);
        this.job = job;
    }

    @Override
    protected final void onPrepareRequest(HttpRequest request) {
        super.onPrepareRequest(request);
        // Flag headers are sent only when the request allows custom headers; bits 64 and 128 each
        // add one.
        if (request.allowsCustomHeaders()) {
            if ((this.job.request.flags & 64) != 0) {
                request.addHeader("X-Opera-Adblock-Disable", "1");
            }
            if ((this.job.request.flags & 128) != 0) {
                request.addHeader("X-Opera-Media-Quality", String.valueOf(ImageQualityLevel.HIGH.value));
            }
            if (IoUtils.getCacheOverride(false) != null) {
                request.addHeader("x-opera-client-nocache", "1");
            }
        }
        // Start of the timing reported for bit 256 requests.
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected final boolean allowCompression(CompressionMode mode, boolean defaultValue) {
        // Bit 1024 accepts only an uncompressed transfer.
        if ((this.job.request.flags & 1024) != 0) {
            return mode == CompressionMode.NO_COMPRESSION;
        }
        return super.allowCompression(mode, defaultValue);
    }

    @Override
    protected final boolean onResponse(HttpResponse response) throws IOException {
        this.job.stream = response.getStream();
        // An empty stream counts as a failed attempt toward the retry limit.
        if (this.job.stream == null) {
            this.job.error = LoadError.RESPONSE_EMPTY;
            LoadJob loadJob = this.job;
            loadJob.retries++;
        } else {
            this.job.error = LoadError.UNKNOWN;
            // Bit 256 requires tag to be an AdEvent; any other tag fails the cast.
            if ((this.job.request.flags & 256) != 0) {
                AdEvent event = (AdEvent) this.job.request.tag;
                long currentTime = SystemClock.elapsedRealtime();
                EventBus2.post(new TimedAdInfo(event, currentTime - this.startTime));
            }
        }
        ImageQueue.onJobFinished(this.job.request);
        return true;
    }

    @Override
    protected final void onFailure(boolean canceled, String message) {
        LoadJob loadJob = this.job;
        loadJob.retries++;
        ImageQueue.onJobFinished(this.job.request);
    }

    /**
     * Sets only the error fields; retries and onJobFinished are left to onResponse and onFailure.
     */
    @Override
    protected final boolean onResponseError(HttpResponse response) throws IOException {
        this.job.error = LoadError.RESPONSE_ERROR;
        this.job.errorMessage = response.getErrorMessage();
        return super.onResponseError(response);
    }

    @Override
    protected final boolean onErrorCode(int err) {
        switch (err) {
            case NetworkError.TIMEOUT:
                this.job.error = LoadError.TIMEOUT;
                break;
            case NetworkError.CONNECT_FAILED:
                this.job.error = LoadError.CONNECT_FAILED;
                break;
            case NetworkError.COMMUNICATION_ERROR:
                this.job.error = LoadError.COMMUNICATION_ERROR;
                break;
            default:
                this.job.error = LoadError.UNKNOWN;
                break;
        }
        return super.onErrorCode(err);
    }
}
