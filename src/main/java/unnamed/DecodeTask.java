/*
 * Decodes one LoadJob's bitmap in an AsyncTask and then hands the job back for delivery. The
 * background step picks a source by URI kind and flag bits: a fetched stream or a file for URLs,
 * an APK's icon, a thumbnail, or a sampled decode. It then fits or scales the result, applies EXIF
 * rotation to JPEGs, may downscale, and stores the bitmap in the memory cache. A static counter
 * rises in onPreExecute and falls in finishJob, which runs on both normal completion and
 * cancellation.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

final class DecodeTask extends AsyncTask<Void, Void, Void> {
    /**
     * Number of tasks started and not yet finished or cancelled. ImageQueue.cancelRequest reads it
     * to decide whether to cancel a decode.
     */
    private static int runningTasks;
    private final LoadJob job;

    static int getRunningTasks() {
        return runningTasks;
    }

    DecodeTask(LoadJob job) {
        this.job = job;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        runningTasks++;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return decodeInBackground();
    }

    @Override
    protected final void onPostExecute(Void nothing) {
        finishJob();
    }

    @Override
    protected final void onCancelled(Void nothing) {
        finishJob();
    }

    private Void decodeInBackground() {
        LoadJob job = this.job;
        Bitmap rawBitmap = null;
        try {
            MemoryCacheManager cache;
            BitmapCacheEntry cachedBitmap;
            int maxWidth = job.request.width;
            int maxHeight = job.request.height;
            int flags = job.request.flags;
            String url = job.request.uri;
            PackageManager pm;
            PackageInfo pi;
            ApplicationInfo info;
            Drawable drawable;
            // Flag 4 asks for an aspect-preserving fit; the APK branch turns it off.
            boolean keepAspect = (flags & 4) != 0;
            if (ImageQueue.isUrl(url)) {
                // The stream is cleared in finally even if decoding throws, so a fetched body is
                // consumed only once.
                if (job.stream != null) {
                    try {
                        job.bitmap = job.decodeStream(url, maxWidth, maxHeight);
                    } finally {
                        job.stream = null;
                    }
                } else {
                    job.bitmap = job.decodeFile(url, maxWidth, maxHeight);
                    // A null bitmap with an error already recorded returns at once, which keeps
                    // that error instead of letting the code below replace it with DECODE_ERROR.
                    if (!(job.bitmap != null || job.error == null)) {
                        return null;
                    }
                }
            } else {
                if (ImageQueue.isApk(url)) {
                    pm = job.context.getPackageManager();
                    pi = pm.getPackageArchiveInfo(url, 1);
                    if (pi != null) {
                        info = pi.applicationInfo;
                        // loadIcon resolves resources through these paths, so for an uninstalled
                        // archive they must point at the file itself.
                        info.sourceDir = url;
                        info.publicSourceDir = url;
                        drawable = info.loadIcon(pm);
                        // Only a BitmapDrawable icon yields a bitmap; any other drawable leaves
                        // job.bitmap null.
                        if (drawable instanceof BitmapDrawable) {
                            rawBitmap = ((BitmapDrawable) drawable).getBitmap();
                        }
                    }
                    job.bitmap = rawBitmap;
                    keepAspect = false;
                } else if ((flags & 1) != 0) {
                    // Flag 1 selects thumbnail kind 3, and flag 2 or a video MIME type selects
                    // kind 1.
                    job.bitmap = LoadJob.loadThumbnail(job.context, url, 3);
                } else if ((flags & 2) != 0 || ImageQueue.isVideo(url)) {
                    job.bitmap = LoadJob.loadThumbnail(job.context, url, 1);
                }
                if (job.bitmap == null) {
                    // The sampled decode is only a fallback, used when no thumbnail or icon came
                    // out and either flag 8 is set or the name's MIME type is an image.
                    if ((flags & 8) != 0 || ImageQueue.isImage(url)) {
                        job.bitmap = LoadJob.decodeSampled(url, maxWidth, maxHeight);
                    }
                }
            }
            // Flag 4 wins over flag 16. fitBitmap keeps the aspect ratio, while flag 16 stretches
            // to exactly maxWidth by maxHeight, so an 800x600 bitmap with a 100x100 request
            // becomes 100x100.
            if (!(job.bitmap == null || !keepAspect)) {
                job.bitmap = LoadJob.fitBitmap(job.bitmap, maxWidth, maxHeight);
            } else {
                if (!(job.bitmap == null || (flags & 16) == 0)) {
                    job.bitmap = Bitmap.createScaledBitmap(job.bitmap, maxWidth, maxHeight, true);
                }
            }
            if (!(job.bitmap == null || !ImageQueue.isJpeg(url))) {
                try {
                    // An IOException while reading EXIF leaves the bitmap unrotated.
                    job.bitmap = ImageQueue.rotateBitmap(job.bitmap, new ExifInterface(url).getAttributeInt("Orientation", 0));
                } catch (IOException e) {
                }
            }
            // Shrinking needs both the global optimizeMemory switch and flag 512 on the request.
            if (!(job.bitmap == null || !ImageQueue.optimizeMemory || (flags & 512) == 0)) {
                job.bitmap = ImageQueue.downscale(job.bitmap);
            }
            if (job.bitmap != null) {
                cache = MemoryCacheManager.getInstance();
                // If an equal request was cached in the meantime, the cached bitmap replaces this
                // decode so every caller shares one bitmap. Flag 4096 skips caching, and flag 32
                // ties the entry to the file at url.
                cachedBitmap = (BitmapCacheEntry) cache.get(job.request);
                if (cachedBitmap != null) {
                    job.bitmap = cachedBitmap.bitmap;
                } else if ((flags & 4096) == 0) {
                    cachedBitmap = (flags & 32) != 0 ? new BitmapCacheEntry(job.bitmap, new File(url)) : new BitmapCacheEntry(job.bitmap);
                    cache.put(job.request, cachedBitmap);
                }
            } else {
                // A null bitmap here overwrites any earlier error, including the UNKNOWN that
                // ImageFetchTask sets.
                job.error = LoadError.DECODE_ERROR;
            }
        } catch (OutOfMemoryError e2) {
            // Running out of memory anywhere in the steps above is reported as DECODE_OOM rather
            // than thrown.
            job.error = LoadError.DECODE_OOM;
        }
        return null;
    }

    /**
     * Shared by onPostExecute and onCancelled, so the counter stays balanced and the job is
     * delivered either way.
     */
    private void finishJob() {
        runningTasks--;
        this.job.deliver();
    }
}
