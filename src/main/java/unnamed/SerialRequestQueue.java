/*
 * Sends backend requests one at a time through the client's HTTP client. Each send is queued, and
 * the head starts at once if the queue was empty. Every listener is wrapped in RunAfterListener
 * with this queue as its completion action, so run removes the finished head and starts the next.
 */
package unnamed;

import java.util.ArrayDeque;

final class SerialRequestQueue implements NewsRequestQueue, Runnable {
    final NewsFeedClient dispatcher;
    private final ArrayDeque<Runnable> queue;

    private SerialRequestQueue(NewsFeedClient dispatcher) {
        this.dispatcher = dispatcher;
        queue = new ArrayDeque<>(1);
    }

    SerialRequestQueue(NewsFeedClient dispatcher, byte marker) {
        this(dispatcher);
    }

    @Override
    public final void send(final NewsBackendRequest request, RequestListener listener) {
        final RequestListener wrapped = new RunAfterListener(listener, this);
        // Checked before adding: only a send into an idle queue starts work; otherwise the request
        // waits for run.
        boolean empty = queue.isEmpty();
        queue.addLast(new Runnable() {
            @Override
            public final void run() {
                dispatcher.httpClient.send(request, wrapped);
            }
        });
        if (empty) {
            // The head stays queued while in flight; run removes it when it completes.
            queue.getFirst().run();
        }
    }

    // Invoked when the head request completes; starts the next queued one.
    @Override
    public final void run() {
        queue.removeFirst();
        if (!queue.isEmpty()) {
            queue.getFirst().run();
        }
    }
}
