package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Cache data for bitmap
 */
final class BitmapCacheEntry implements SizedCacheEntry
{
    // Last modified date of the source file this bitmap is backed for.
    private final long lastModified;

    // Source file
    private final File file;

    // Bitmap instance
    final Bitmap bitmap;

    /**
     * Bitmap not backed by any file
     */
    BitmapCacheEntry(Bitmap bitmap)
    {
        this(bitmap, null);
    }

    BitmapCacheEntry(Bitmap bitmap, File file)
    {
        this.bitmap = bitmap;
        this.file = file;
        // The timestamp is taken at construction. An entry without a file keeps 0 and is never
        // stale.
        lastModified = this.file != null ? this.file.lastModified() : 0;
    }

    @Override
    public final boolean isStale()
    {
        // Any change in modification time, earlier or later, counts as stale. File.lastModified
        // returns 0 for a missing file, so a deleted source also counts.
        return file != null && file.lastModified() != lastModified;
    }

    @Override
    public final int size()
    {
        // Byte size, weighed by the cache against maxSize.
        return BitmapUtils.getByteCount(bitmap);
    }
}
