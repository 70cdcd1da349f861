package unnamed;

/**
 * A hub model's request handle (SyncCoordinator.createRequest). execute() hands the model's task to
 * the coordinator unless it is loading; the task settles it. Its data counts as outdated once the
 * timeout (a time in ms) has passed, and an observed outdated request executes again.
 */
final class TrackedRequest extends ItemObservableBase implements RequestHandle, LoadResultCallback {
    private final SyncCoordinator owner;
    private final Scheduler scheduler;
    final RequestTask task;
    private long timeout;
    private boolean loading;
    private boolean complete;
    private boolean failed;

    TrackedRequest(SyncCoordinator owner, Scheduler scheduler, RequestTask task) {
        this.owner = owner;
        this.scheduler = scheduler;
        this.task = task;
        task.callback = this;
    }

    /** A request made with a timeout comes with its data, which holds until then. */
    TrackedRequest(SyncCoordinator owner, Scheduler scheduler, RequestTask task, long timeout) {
        this(owner, scheduler, task);
        this.timeout = timeout;
        this.complete = true;
    }

    @Override
    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public final long expiresAt() {
        return timeout;
    }

    @Override
    public final void execute() {
        if (!loading) {
            loading = true;
            failed = false;
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    owner.onEvent(task);
                }
            });
            refreshState();
        }
    }

    @Override
    public final boolean isUpToDate() {
        return complete && System.currentTimeMillis() < timeout;
    }

    @Override
    public final void update() {
        if (!isUpToDate()) {
            execute();
        }
    }

    @Override
    public final void onSuccess() {
        loading = false;
        complete = true;
        refreshState();
    }

    @Override
    public final void onFailure() {
        loading = false;
        failed = true;
        refreshState();
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final boolean isComplete() {
        return complete;
    }

    @Override
    public final boolean hasFailed() {
        return failed;
    }
}
