/*
 * Downloads a url with a GET request under the cache retry policy and hands the response bytes to
 * a CacheWriteTask, which stores them and answers the callback; a failed request goes straight to
 * the callback's onError.
 */
package unnamed;

import java.io.IOException;

final class CacheDownloadRequest extends HttpRequest {
    final FileCallback callback;
    final FileCache owner;
    final String url;

    public CacheDownloadRequest(FileCache fileCache, String url, FileCallback callback) {
        super(url, FileCache.RETRY_POLICY, HttpTrafficType.GET);
        this.owner = fileCache;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected final void prepareRequest(HttpRequestBuilder httpRequestBuilder) {
        // Only on a retry, and only while a disk cache exists, does the request carry the no-cache
        // header.
        if (isRetry() && Utils.getCache(true) != null) {
            httpRequestBuilder.addHeader("x-opera-client-nocache", "1");
        }
        super.prepareRequest(httpRequestBuilder);
    }

    @Override
    protected final void onFailure(boolean z, String str) {
        this.callback.onError();
    }

    @Override
    protected final boolean onResponseBody(HttpHeaders httpHeaders) throws IOException {
        byte[] body = httpHeaders.getBody();
        if (body != null) {
            return TaskExecutor.execute(new CacheWriteTask(this.owner, this.url, this.callback, body), new Void[0]);
        }
        return false;
    }
}
