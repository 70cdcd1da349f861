/*
 * Drives one ContentLoader's lifecycle on a background task. doInBackground reads the cached file
 * once, falling back to empty content on any failure, and always releases the loader's latch.
 * onPostExecute then posts a main-thread runnable. That runnable subscribes itself to the event
 * bus, marks the loader loaded, reports use and tells listeners onReady(true). Each later
 * ContentDataEvent for the loader's type replaces the content, tells listeners onReady(false) and
 * queues the raw bytes for writeInBackground to persist.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Per-loader worker. doInBackground does the first disk read, writeInBackground persists pushed
 * data, and onPostExecute wires up updates.
 */
final class ContentCacheTask extends BackgroundTask {
    final ContentLoader owner;

    ContentCacheTask(ContentLoader owner) {
        this.owner = owner;
    }

    @Override
    protected final void writeInBackground(Object bytesObject) throws IOException {
        byte[] bytes = (byte[]) bytesObject;

        // Any failure while serialising or writing is swallowed, so a save never reports an error.
        try {
            ByteArrayOutputStream store = new ByteArrayOutputStream();
            owner.writeTo(store, bytes);
            DiskCache.write(owner.storage, owner.fileName, store.toByteArray());
        } catch (Throwable error) {}
    }

    @Override
    protected final Object doInBackground() {
        InputStream stream = null;

        try {
            stream = DiskCache.openRead(owner.storage, owner.fileName);

            // Cleared before the read; a successful readContent sets it again through setVersion,
            // so it stays false only when reading fails.
            owner.pendingWrite = false;
            owner.content = owner.readContent(stream);
        } catch (Throwable error) {
            // Covers a missing file, a rejected type byte and a truncated record alike: version
            // falls back to 0 with empty content.
            owner.version = 0;
            owner.content = owner.createEmpty();
        } finally {
            IoUtils.closeQuietly((Closeable) stream);
            // Runs in finally, so awaiting callers are released even after a failed read instead
            // of hitting the 60-second timeout.
            owner.onLoaded(owner.content);
        }

        return owner.content;
    }

    @Override
    protected final void onPostExecute(final Object loadedContent) {
        super.onPostExecute(loadedContent);

        MainThreadScheduler.post(new Runnable() {
            @Override
            public final void run() {
                // Registers the runnable itself, which is what routes later ContentDataEvent posts
                // to onDataEvent below.
                EventBus.register(this);

                owner.loaded = true;
                owner.reportUse();
                owner.onChanged(loadedContent);

                for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext();) {
                    ((ContentListener) iterator.next()).onReady(true);
                }
            }

            @Subscribe
            public final void onDataEvent(ContentDataEvent event) {
                if (event.type == owner.contentType) {
                    owner.version = event.value;
                    Object oldContent = owner.content;

                    // An empty payload resets to empty content and is still saved, as a record
                    // with length 0.
                    if (event.data.length == 0) {
                        owner.content = owner.createEmpty();
                    } else {
                        try {
                            owner.content = owner.decodeBytes(event.data);
                        } catch (Throwable error) {
                            // The version was already updated above, but on a decode failure the
                            // old content stays and nothing is saved or notified.
                            return;
                        }
                    }

                    owner.onSaved(owner.content);
                    for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext();) {
                        ((ContentListener) iterator.next()).onReady(false);
                    }

                    // Persists the raw pushed bytes rather than re-encoding the decoded content.
                    owner.scheduleSave(event.data);
                }
            }
        }, 16);
    }
}
