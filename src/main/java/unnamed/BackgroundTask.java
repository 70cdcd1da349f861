package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Work for a worker thread. start() runs doInBackground there and hands its result to
 * onPostExecute on the main thread; execute(data) runs writeInBackground after the work queued
 * before it. A task run with MainThread.runAndWait does its work in call().
 */
public abstract class BackgroundTask<T> extends ResultTask<T> {
    /** One worker, so a task's writes follow its load. */
    private static final Executor worker = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public T call() {
        return null;
    }

    @Override
    public final T compute() {
        return call();
    }

    /** The result, or null when it failed. */
    protected T doInBackground() throws IOException {
        return null;
    }

    protected void onPostExecute(T result) {
    }

    protected void writeInBackground(Object data) throws IOException {
    }

    /** Hands the result of the work to onPostExecute, on the main thread. */
    final void finish(T result) {
        onPostExecute(result);
    }

    public final void start() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                T loaded;
                try {
                    loaded = doInBackground();
                } catch (IOException e) {
                    loaded = null;
                }
                final T result = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(result);
                    }
                });
            }
        });
    }

    public final void execute(final Object data) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeInBackground(data);
                } catch (IOException e) {
                    // The data stays unwritten; the next write brings the store up to date.
                }
            }
        });
    }
}
