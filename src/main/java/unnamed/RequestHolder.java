package unnamed;

import android.content.Context;

/**
 * ImageLoader's load: a LoadJob whose download queue, end of download and bookkeeping are
 * ImageLoader's.
 */
final class RequestHolder extends LoadJob {
    RequestHolder(Context context, LoadRequest request) {
        super(context, request, (byte) 0);
    }

    @Override
    void queueFetch() {
        ImageLoader.deferRequest(request);
    }

    @Override
    void fetched() {
        ImageLoader.onDownloadFinished(request);
    }

    @Override
    void forget() {
        synchronized (ImageLoader.requestMap) {
            ImageLoader.requestMap.remove(request);
        }
    }
}
