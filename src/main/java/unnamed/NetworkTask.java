package unnamed;

import android.os.Handler;

/**
 * Fetches a queued request through the OBML server, which the native mini library reaches and
 * which cannot be had: the fetch fails as a network problem, so the queue scores OBML down and
 * runs the request in another mode.
 */
final class NetworkTask implements ConnectionListener {
    private final Handler handler;
    private final FetchListener listener;
    private boolean cancelled;

    NetworkTask(Handler handler, HttpRequest request, String origin, FetchListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) listener.onError(FailureType.NETWORK);
            }
        });
    }

    @Override
    public final void onCancel() {
        cancelled = true;
    }
}
