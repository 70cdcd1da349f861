/*
 * Manages one cached content type, one instance per CacheType held in a static registry. Creation
 * starts a ContentCacheTask that loads the disk record and releases a latch, which awaitContent
 * and getContentUnchecked wait on for up to 60 seconds. Subclasses supply createEmpty,
 * decodeStream for stored records and decodeBytes for pushed data. writeTo frames pushed bytes
 * into the record layout before they are saved.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base for one disk-cached content type, one instance per CacheType. The record layout is a
 * 1-byte typeId, a 4-byte version, a 4-byte length, then the payload.
 */
public abstract class ContentLoader<Content> {
    protected final CacheType contentType;
    protected final StorageType storage;
    protected final String fileName;
    protected final int typeId;

    public final ListenerList<ContentListener> listeners = new ListenerList<ContentListener>();

    /**
     * True after a record's version was taken from disk through setVersion; the task clears it
     * before each read.
     */
    boolean pendingWrite;
    protected int version;
    protected boolean loaded;
    /**
     * Volatile because the background load and the main-thread update handler assign it while
     * other threads read it.
     */
    protected volatile Content content;

    /**
     * Counted down once by onLoaded, after which waits return immediately.
     */
    private final CountDownLatch loadLatch;
    private final ContentCacheTask writer;

    protected ContentLoader(CacheType contentType, StorageType storage, String fileName,
                            int typeId) {
        this.loadLatch = new CountDownLatch(1);
        this.writer = new ContentCacheTask(this);

        this.contentType = contentType;
        this.storage = storage;
        this.fileName = fileName;
        this.typeId = typeId;
    }

    public final void addListener(ContentListener listener) {
        // A listener added after loading finished gets onReady(true) at once, but only if add
        // reports it as newly added.
        if (listeners.add(listener) && loaded) {
            listener.onReady(true);
        }
    }

    public final Content getContentUnchecked() {
        try {
            awaitLatch();
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked, so callers of this variant need no throws
            // clause.
            throw new RuntimeException(e);
        }

        return content;
    }

    public final Content awaitContent() throws InterruptedException {
        awaitLatch();

        return content;
    }

    private void awaitLatch() throws InterruptedException {
        // Waits at most 60 seconds and throws if the initial load has not finished by then.
        if (!loadLatch.await(60, TimeUnit.SECONDS)) {
            throw new RuntimeException("");
        }
    }

    public Content readContent(InputStream stream) throws IOException {
        Content content;
        int version;
        // At end of stream read() gives -1, which masks to 255, so an empty file fails this check
        // unless typeId is 255.
        int typeId = stream.read() & 255;
        // Stored type bytes up to this loader's typeId are accepted, and the stored byte is passed
        // on as decodeStream's protocolVersion; with typeId 0, only 0 passes.
        if (typeId > this.typeId) {
            throw new IOException("");
        }
        version = IoUtils.readInt(stream);
        int bytesLength = IoUtils.readInt(stream);
        // A zero or negative length skips the payload and gives empty content.
        if (bytesLength <= 0) {
            content = createEmpty();
        } else {
            content = decodeStream(stream, typeId, bytesLength);
        }
        // Set only after a successful decode, so a decode failure leaves the version unchanged.
        setVersion(version);
        return content;
    }

    protected final void setVersion(int newVersion) {
        pendingWrite = true;
        this.version = newVersion;
    }

    protected void onLoaded(Content content) {
        loadLatch.countDown();
    }

    protected void onChanged(Content modifiedContent) {
    }

    protected void reportUse() {
        ContentDispatcher.report(contentType, version);
    }

    protected void onSaved(Content savedContent) {
    }

    public void writeTo(OutputStream stream, byte[] bytes) throws IOException {
        // write(int) stores only the low 8 bits of typeId.
        stream.write(typeId);
        IoUtils.writeInt(stream, version);
        if (bytes != null) {
            IoUtils.writeInt(stream, bytes.length);
            stream.write(bytes);
            return;
        }
        // A null payload is written with length 0, which readContent turns back into empty
        // content.
        IoUtils.writeInt(stream, 0);
    }

    protected final void scheduleSave(byte[] bytes) {
        writer.execute(bytes);
    }

    protected abstract Content createEmpty();

    protected abstract Content decodeBytes(byte[] bytes) throws IOException;

    protected abstract Content decodeStream(InputStream stream, int protocolVersion, int length) throws IOException;

    private static final Map<CacheType, ContentLoader<?>> INSTANCES = new HashMap<CacheType, ContentLoader<?>>();

    /**
     * The factory runs at most once per type, under the map lock, and the new loader's task is
     * started before it is returned. The map key is the type argument, not the loader's own
     * contentType.
     */
    public static ContentLoader<?> getInstance(CacheType type, ContentFactory factory) {
        synchronized (INSTANCES) {
            ContentLoader loader = INSTANCES.get(type);
            if (loader == null) {
                loader = factory.create();

                INSTANCES.put(type, loader);
                loader.writer.start();
            }

            return loader;
        }
    }

    public final void applyBytes(byte[] bytes) throws IOException {
        // Does nothing unless DimensionUtils.enabled; when it applies, listeners are not notified
        // and nothing is saved.
        if (DimensionUtils.enabled) {
            content = decodeBytes(bytes);
            onSaved(content);
        }
    }
}
