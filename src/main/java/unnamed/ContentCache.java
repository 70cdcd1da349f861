/*
 * Two-tier cache of bitmap entries keyed by the key object's hashCode, so keys with equal hashes
 * share a slot. Full entries sit in memoryCache. When the LRU evicts one, a PromoteTask compresses
 * it in the background and stores it in diskCache. put and remove keep the tiers consistent.
 * writeToDisk and readFromDisk persist one compressed entry per key as a 4-byte big-endian length
 * followed by that many bytes. The constructor registers with PriorityDispatcher, whose signals
 * drop one or both tiers.
 */
package unnamed;

import android.util.LruCache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;

public final class ContentCache implements PriorityListener {
    public final LruCache<Integer, CacheEntry> memoryCache;
    public final LruCache<Integer, CompressedEntry> diskCache;
    public final FileNameProvider keyMapper;
    final int quality;

    public ContentCache(FileNameProvider keyMapper, int maxMemoryEntries, int maxDiskEntries) {
        this.keyMapper = keyMapper;
        // Compression quality used both here in writeToDisk and by PromoteTask.
        quality = 40;
        memoryCache = new LruCache(maxMemoryEntries) {
            @Override
            protected final void entryRemoved(boolean memEviction, Object obj, Object oldValue, Object obj2) {
                Integer num = (Integer) obj;
                CacheEntry entry = (CacheEntry) oldValue;
                // LruCache passes true when an entry is evicted, including by evictAll, and false
                // when it is removed or replaced by put.
                if (memEviction) {
                    // Evicted entries are compressed in the background and kept in the compressed cache
                    if (!evicting) if (ContentCache.this.diskCache.get(num) == null) {
                        TaskExecutor.execute(AppServices.getBackgroundExecutor(), new PromoteTask(ContentCache.this, num), new CacheEntry[]{entry});
                        return;
                    }
                    return;
                }
                // Explicit removal or replacement also discards the stale compressed copy.
                ContentCache.this.diskCache.remove(num);
            }
        };
        diskCache = new LruCache(maxDiskEntries);
        PriorityDispatcher.getInstance().addListener(this);
    }

    public final boolean contains(Object obj) {
        Integer num = obj.hashCode();
        return memoryCache.get(num) != null || diskCache.get(num) != null;
    }

    /**
     * True only inside onPriority, so entryRemoved can tell priority-driven drops from ordinary
     * LRU eviction.
     */
    boolean evicting;

    public final void load(Object obj, ResultCallback<CachableBitmap> callback) {
        Integer num = obj.hashCode();
        CacheEntry entry = memoryCache.get(num);
        // A memory hit calls back synchronously on the caller's thread; a miss hands the work to
        // LoadTask on the background executor.
        if (entry != null) {
            callback.onResult(CachableBitmap.fromEntry(entry));
        } else {
            TaskExecutor.execute(AppServices.getBackgroundExecutor(), new LoadTask(this, callback, obj), new Void[0]);
        }
    }

    public final void put(Object obj, CachableBitmap cachableBitmap) {
        // Bitmaps without a cache entry are ignored.
        if (cachableBitmap.getEntry() != null) {
            Integer num = obj.hashCode();
            memoryCache.put(num, cachableBitmap.getEntry());
            // The new full entry supersedes any older compressed copy.
            diskCache.remove(num);
        }
    }

    public final void remove(Object obj) {
        Integer num = obj.hashCode();
        memoryCache.remove(num);
        diskCache.remove(num);
    }

    public final boolean writeToDisk(Object obj) {
        boolean written = false;
        String fileName = this.keyMapper.fileName(obj);
        if (fileName != null) {
            try {
                byte[] bytes;
                // Mode 0 is private and overwrites an existing file.
                FileOutputStream file = AppServices.getAppContext().openFileOutput(fileName, 0);
                try {
                    Integer num = obj.hashCode();
                    CacheEntry entry = memoryCache.get(num);
                    // A live memory entry is compressed fresh; otherwise the compressed tier is
                    // used. If both are absent, only a zero length header is written.
                    CompressedEntry compressed = entry != null ? entry.compress(quality) : diskCache.get(num);
                    if (compressed != null) {
                        bytes = new byte[((int) compressed.length())];
                        compressed.copyTo(bytes);
                    } else {
                        bytes = new byte[0];
                    }
                    // Example: a 1000-byte payload is written as 00 00 03 E8, followed by the 1000
                    // bytes.
                    file.write(ByteBuffer.allocate(4).putInt(bytes.length).array());
                    file.write(bytes);
                    file.flush();
                    // True is returned only after every byte was written and flushed.
                    written = true;
                    IoUtils.closeQuietly(file);
                } catch (ClosedByInterruptException e) {
                    // A partially written file is not kept
                    IoUtils.closeQuietly(file);
                    // An interrupted write deletes the file, so readFromDisk cannot find a
                    // truncated entry.
                    AppServices.getAppContext().deleteFile(fileName);
                } catch (IOException e2) {
                    // Other write errors leave whatever was written and return false.
                    IoUtils.closeQuietly(file);
                } catch (Throwable t) {
                    IoUtils.closeQuietly(file);
                    throw t;
                }
            } catch (IOException e) {
                // The file could not be opened
            }
        }
        return written;
    }

    public final CompressedEntry readFromDisk(Object obj) {
        CompressedEntry result = null;
        String fileName = this.keyMapper.fileName(obj);
        if (fileName != null) {
            InputStream inputStream = null;
            try {
                inputStream = AppServices.getAppContext().openFileInput(fileName);
                byte[] bArr = new byte[4];
                inputStream.read(bArr);
                int i = ByteBuffer.wrap(bArr).asIntBuffer().get();
                // A zero or negative length, such as the header from an empty write, yields null.
                if (i > 0) {
                    byte[] bArr3 = new byte[i];
                    inputStream.read(bArr3);
                    result = EntryCodec.fromBytes(bArr3);
                }
            } catch (IOException e) {
                // Open or read errors yield null; the finally block still closes the stream.
                return result;
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }
        return result;
    }

    @Override
    public final void onPriority(Priority5 priority, boolean ignored, boolean evictMemory) {
        boolean evictDisk = true;
        switch (priority) {
            // NICE_TO_HAVE clears only the compressed tier, plus memory if the caller asked for
            // it. IMPORTANT and CRITICAL clear both tiers. Any other priority changes nothing.
            case NICE_TO_HAVE:
                evictDisk = false;
                break;
            case IMPORTANT:
            case CRITICAL:
                evictMemory = true;
                break;
            default:
                return;
        }
        try {
            // The flag is set before evictAll so the evicted entries are dropped rather than
            // recompressed into a tier that is being cleared.
            evicting = true;
            if (evictMemory) {
                memoryCache.evictAll();
            }
            if (evictDisk) {
                diskCache.evictAll();
            }
        } finally {
            // Reset in finally so that later LRU evictions compress again even if evictAll throws.
            evicting = false;
        }
    }
}
