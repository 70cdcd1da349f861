/*
 * A disk cache for the sync color lookup table. An entry is written as an int version, an int
 * length and the raw bytes, and is read back into a ColorTableHolder. Loading is gated: load()
 * before enable() only marks a load as pending. enable() then sets ready and runs the deferred
 * load. One instance is shared through obtain and the factory.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SyncColorLutCache
        extends BaseDiskCache {

    private static final CacheType TYPE =
            CacheType.SYNC_COLOR_LUT;

    private static final CacheFactory factory =
            new CacheFactory() {
                @Override
                public BaseDiskCache<?> create() {
                    return new SyncColorLutCache();
                }
            };

    /**
     * Set by enable(); until then load() does not reach the base cache.
     */
    private boolean ready;
    /**
     * Set by every load() call and never cleared, so each enable() after any load() loads again.
     */
    private boolean pending;

    private SyncColorLutCache() {
        super(TYPE, CacheCategory.GENERAL, "SyncColorLUT", 0);
    }

    public static SyncColorLutCache getInstance() {
        return (SyncColorLutCache) obtain(TYPE, factory);
    }

    private static ColorTableHolder readTable(InputStream in, int length)
            throws IOException {
        // Reads exactly length bytes for the table.
        byte[] data = IoUtils.readBytes(in, length);
        return new ColorTableHolder(data);
    }

    public static void enable() {
        SyncColorLutCache instance = SyncColorLutCache.getInstance();
        instance.ready = true;
        if (instance.pending) {
            instance.load();
        }
    }

    @Override
    protected Object read(InputStream in)
            throws IOException {
        // This path reads the version and length header from the stream itself; readFromStream
        // instead gets them as arguments.
        int version = AppUtils.readInt(in);
        setVersion(version);
        int length = AppUtils.readInt(in);
        return readTable(in, length);
    }

    @Override
    protected Object readFromStream(InputStream in, int version, int length)
            throws IOException {
        return readTable(in, length);
    }

    @Override
    protected Object readFromBytes(byte[] data)
            throws IOException {
        return new ColorTableHolder(data);
    }

    @Override
    protected void write(OutputStream out, byte[] data)
            throws IOException {
        AppUtils.writeInt(out, this.version);
        // Null data is written as length 0, which reads back as an empty holder.
        if (data != null) {
            AppUtils.writeInt(out, data.length);
            out.write(data);
        }
        else {
            AppUtils.writeInt(out, 0);
        }
    }

    @Override
    protected void notifyChanged(Object object) {
        // A change is signalled only by setting a scheduler flag; the new object is not passed on.
        MainThreadScheduler.setFlags(131072);
    }

    @Override
    protected Object createEmpty() {
        return new ColorTableHolder(new byte[0]);
    }

    @Override
    protected void load() {
        pending = true;
        if (ready) {
            super.load();
        }
    }

}
