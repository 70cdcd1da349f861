package unnamed;

import android.content.Context;

public class InvalidationCommand extends GuardedJob {
    static final String TAG = InvalidationCommand.class.getSimpleName();

    private static final String MESSAGE = "invalidation";

    /**
     * Runs on the background executor as a job named sync_gcm_write_message.
     * InvalidationCommandFactory maps that name back to this class.
     */
    public static void send(final String message) {
        AppServices.getBackgroundExecutor().execute(() -> {
            final aea item = new aea();
            item.a(InvalidationCommand.MESSAGE, message);
            new adl("sync_gcm_write_message")
                    .a()
                    .a(item)
                    .b()
                    .f();
        });
    }

    @Override
    protected final acx doWork(final acw params) {
        // Reads the payload under the same key that send stored it with.
        final String m = params.b().a(InvalidationCommand.MESSAGE);
        final Context context = AppServices.getContext();
        InvalidationHandler.handle(context, m);

        return acx.SUCCESS;
    }

}
