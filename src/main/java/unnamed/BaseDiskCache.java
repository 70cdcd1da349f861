package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Content of one CacheType kept in a file: read once on a worker thread, replaced by pushed
 * content, and written back. The file holds a format byte, a version int, a length int, then the
 * payload.
 */
public abstract class BaseDiskCache<T> {
    private static final Map<CacheType, BaseDiskCache<?>> instances = new HashMap<>();

    protected final CacheType type;
    protected final CacheCategory category;
    protected final String fileName;
    /** The highest format byte this cache reads; it is also the one it writes. */
    protected final int formatVersion;
    protected int version;
    private volatile T data;
    private boolean replaced;
    private final CountDownLatch loadLatch = new CountDownLatch(1);
    private final DiskTask task = new DiskTask();

    protected BaseDiskCache(CacheType type, CacheCategory category, String fileName, int formatVersion) {
        this.type = type;
        this.category = category;
        this.fileName = fileName;
        this.formatVersion = formatVersion;
    }

    /** The cache of the type, made by the factory and loaded on the first call. */
    public static BaseDiskCache<?> obtain(CacheType type, CacheFactory factory) {
        synchronized (instances) {
            BaseDiskCache<?> cache = instances.get(type);
            if (cache == null) {
                cache = factory.create();
                instances.put(type, cache);
                cache.load();
            }
            return cache;
        }
    }

    protected abstract T readFromStream(InputStream in, int formatVersion, int length) throws IOException;

    protected abstract T readFromBytes(byte[] data) throws IOException;

    protected abstract T createEmpty();

    /** Runs on the worker thread once the file is read, or the empty content made instead. */
    protected void onLoad(T data) {
    }

    /** Runs on the main thread after loading, and after each push. */
    protected void notifyChanged(T data) {
    }

    /** Runs on the main thread when pushed content has replaced the current one. */
    protected void onUpdate(T data) {
    }

    /** Starts reading the file; a subclass may hold it back until it is ready. */
    protected void load() {
        task.start();
    }

    /**
     * Blocks until the first load has finished, at most 60 seconds; a timeout throws. Once loaded it
     * returns at once, also on an interrupted thread (a download segment reads a flag here).
     */
    public final void ensureLoaded() {
        if (loadLatch.getCount() == 0) {
            return;
        }
        try {
            if (!loadLatch.await(60, TimeUnit.SECONDS)) {
                throw new RuntimeException("Cache " + fileName + " did not load");
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public final T getData() {
        ensureLoaded();
        return data;
    }

    protected final void setVersion(int version) {
        this.version = version;
    }

    protected Object read(InputStream in) throws IOException {
        int format = in.read() & 255;
        if (format > formatVersion) {
            throw new IOException("Unknown format " + format);
        }
        setVersion(IoUtils.readInt(in));
        int length = IoUtils.readInt(in);
        return length <= 0 ? createEmpty() : readFromStream(in, format, length);
    }

    protected void write(OutputStream out, byte[] data) throws IOException {
        out.write(formatVersion);
        IoUtils.writeInt(out, version);
        IoUtils.writeInt(out, data != null ? data.length : 0);
        if (data != null) {
            out.write(data);
        }
    }

    /** Writes the current content to the file on the worker thread; data is the raw payload. */
    public final void update(byte[] data) {
        task.execute(data);
    }

    /** Replaces the content with pushed data of the given version and stores it. */
    public final void push(int version, byte[] bytes) throws IOException {
        T pushed = readFromBytes(bytes);
        synchronized (this) {
            setVersion(version);
            data = pushed;
            replaced = true;
        }
        onUpdate(pushed);
        notifyChanged(pushed);
        update(bytes);
    }

    private StorageType storage() {
        return StorageType.valueOf(category.name());
    }

    private final class DiskTask extends BackgroundTask<T> {
        @Override
        @SuppressWarnings("unchecked")
        protected T doInBackground() {
            InputStream in = null;
            try {
                synchronized (BaseDiskCache.this) {
                    if (!replaced) {
                        try {
                            in = DiskCache.openRead(storage(), fileName);
                            data = (T) read(in);
                        } catch (Throwable e) {
                            version = 0;
                            data = createEmpty();
                        }
                    }
                }
            } finally {
                IoUtils.closeQuietly((Closeable) in);
                onLoad(data);
                loadLatch.countDown();
            }
            return data;
        }

        @Override
        protected void onPostExecute(T result) {
            notifyChanged(data);
        }

        @Override
        protected void writeInBackground(Object bytes) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            write(out, (byte[]) bytes);
            DiskCache.write(storage(), fileName, out.toByteArray());
        }
    }
}
