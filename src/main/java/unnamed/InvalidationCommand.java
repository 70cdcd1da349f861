/*
 * Turns a message string into a background job that later hands the message to
 * InvalidationHandler. send stores the message in a QueuedItem and schedules a job named
 * "sync_gcm_write_message". InvalidationCommandFactory maps that name back to this class, whose
 * doWork reads the message under the same key.
 */
package unnamed;

import android.content.Context;

public class InvalidationCommand extends GuardedJob {
    static final String TAG = InvalidationCommand.class.getSimpleName();

    private static final String MESSAGE = "invalidation";

    public static void send(final String message) {
        // Building and scheduling run on the background executor, so send returns before the job
        // is scheduled.
        AppServices.getBackgroundExecutor().execute(() -> {
            final QueuedItem item = new QueuedItem();
            item.putString(InvalidationCommand.MESSAGE, message);
            new JobRequestBuilder("sync_gcm_write_message")
                    .startNow()
                    .setExtras(item)
                    .build()
                    .schedule();
        });
    }

    @Override
    protected final JobResult doWork(final JobParams params) {
        final String m = params.getItem().getString(InvalidationCommand.MESSAGE);
        final Context context = AppServices.getContext();
        InvalidationHandler.handle(context, m);

        return JobResult.SUCCESS;
    }

}
