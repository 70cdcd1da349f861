/*
 * A Runnable that AdDotManager posts to its task queue. When run, it adds the shared query
 * parameters to a prepared URL builder and enqueues a FetchStringRequest, whose string result goes
 * to the callback.
 */
package unnamed;

import android.net.Uri;

final class UrlRequestTask implements Runnable {
    private final Uri.Builder builder;
    private final ResultCallback<String> callback;

    UrlRequestTask(Uri.Builder builder, ResultCallback<String> callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Parameters are added when the task runs, not when it is built, so they reflect
        // commonParams and the network state at that moment. Each run adds them again to the same
        // builder.
        AdDotManager.appendQueryParams(builder);

        final IRequestManager requests = AppContext.getRequests();
        final FetchStringRequest request = new FetchStringRequest(builder.build().toString(), callback);

        requests.enqueue(request);
    }
}
