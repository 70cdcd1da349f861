package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One image load shared by equal LoadRequests of ImageQueue: the callbacks waiting for it and what
 * the fetch and the decode produced. A URL goes through two DecodeTasks: the first finds nothing
 * fetched and queues the download, the second decodes the downloaded stream.
 */
class LoadJob {
    final Context context;
    final LoadRequest request;
    final List<BitmapCallback> callbacks = new ArrayList<>();
    DecodeTask task;
    /** The downloaded body; the next DecodeTask reads it once. */
    InputStream stream;
    Bitmap bitmap;
    LoadError error;
    String errorMessage;
    int retries;
    /** Set by decodeFile when the URL still has to be downloaded. */
    private boolean fetchNeeded;

    LoadJob(Context context, LoadRequest request, byte unused) {
        this.context = context;
        this.request = request;
    }

    final void addCallback(BitmapCallback callback) {
        callbacks.add(callback);
    }

    /** Puts the request in the download queue. */
    void queueFetch() {
        ImageQueue.queueJob(request);
    }

    /** The download ended, with stream set or error set. */
    void fetched() {
        ImageQueue.onJobFinished(request);
    }

    /** Drops the finished job from its loader. */
    void forget() {
        synchronized (ImageQueue.jobs) {
            ImageQueue.jobs.remove(request);
        }
        ImageQueue.fireIdleListeners();
    }

    /**
     * Ends a decode (or a failed download): a URL not fetched yet goes to the download queue,
     * otherwise every callback gets the bitmap or the error.
     */
    final void deliver() {
        task = null;
        if (fetchNeeded) {
            fetchNeeded = false;
            error = null;
            queueFetch();
            return;
        }
        forget();
        for (BitmapCallback callback : new ArrayList<>(callbacks)) {
            if (bitmap != null) {
                callback.deliverBitmap(bitmap, false);
            } else {
                callback.onLoadError(error, 0);
            }
        }
        callbacks.clear();
    }

    /** A URL with no downloaded body: nothing to decode yet, the download is due. */
    final Bitmap decodeFile(String url, int maxWidth, int maxHeight) {
        fetchNeeded = true;
        error = LoadError.UNKNOWN;
        return null;
    }

    /** Decodes the downloaded body, sampled down to about maxWidth by maxHeight. */
    final Bitmap decodeStream(String url, int maxWidth, int maxHeight) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            IoUtils.copy(stream, body);
            byte[] data = body.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            error = LoadError.COMMUNICATION_ERROR;
            return null;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /** Decodes a local image file, sampled down to about maxWidth by maxHeight. */
    static Bitmap decodeSampled(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest power of two that keeps the image at least maxWidth by maxHeight (0: any). */
    private static int sampleSize(BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** Scales bitmap down, keeping its aspect ratio, to fit within maxWidth by maxHeight. */
    static Bitmap fitBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1.0f || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** A video's frame, or an image's thumbnail, of MediaStore thumbnail kind (1 mini, 3 micro). */
    static Bitmap loadThumbnail(Context context, String path, int kind) {
        if (ImageQueue.isVideo(path)) {
            return ThumbnailUtils.createVideoThumbnail(path, kind);
        }
        int size = kind == 3 ? 96 : 512;
        Bitmap image = decodeSampled(path, size, size);
        return image == null ? null : ThumbnailUtils.extractThumbnail(image, size, size);
    }
}
