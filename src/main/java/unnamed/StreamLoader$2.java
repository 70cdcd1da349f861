package unnamed;

/**
 * The attach notification of a stream, run on the stream's scheduler.
 */
final class StreamLoader$2 implements Runnable {
    final StreamLoader<?> loader;
    private final Runnable notification;

    StreamLoader$2(StreamLoader<?> loader, Runnable notification) {
        this.loader = loader;
        this.notification = notification;
    }

    @Override
    public final void run() {
        notification.run();
    }
}
