package unnamed;

/**
 * ScrollAdLoader's hold for the ad requests made during startup: each queued request starts once
 * startup is complete (MainThreadScheduler flag 32, set when the WARMUP stage has run). A request
 * that fails with retry set is queued again.
 */
final class StartupRequestQueue implements RequestLoadListener {
    static final int STARTUP_COMPLETE = 32;

    void enqueue(final Request request) {
        MainThreadScheduler.post(new Runnable() {
            @Override
            public void run() {
                request.start(StartupRequestQueue.this);
            }
        }, STARTUP_COMPLETE);
    }

    @Override
    public void onCompleted(Request request) {
        // Nothing waits here: a finished request has moved itself on (ScrollAdLoader.add).
    }

    @Override
    public void onFailed(Request request, boolean retry) {
        if (retry) {
            enqueue(request);
        }
    }
}
