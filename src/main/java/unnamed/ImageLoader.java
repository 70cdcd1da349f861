package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Loads images into memory.
 */
public final class ImageLoader
{
    /**
     * Lock for critical sections.
     */
    static final Object lock = new Object();

    /**
     * A map from requests to ongoing operations.
     */
    static final HashMap<LoadRequest, RequestHolder> requestMap = new HashMap<>();

    /**
     * List of LoadRequests waiting to be dispatched. At most {@link NetworkThrottle#maxConcurrent} of them run at a time.
     */
    static final ArrayList<LoadRequest> waitingList = new ArrayList<>();

    /**
     * Number of image downloads that are running.
     */
    static int runningCount;

    /**
     * List of LoadRequests that have been submitted but still not started.
     */
    static final ArrayList<LoadRequest> queued = new ArrayList<>();

    /**
     * Whether a "dispatchNext" is posted.
     */
    static boolean nextPosted;

    /**
     * Priority comparator
     */
    private static final Comparator<LoadRequest> priorityComparator = new Comparator<LoadRequest>()
    {
        @Override
        public int compare(LoadRequest a, LoadRequest b)
        {
            // A transform's priority overrides the request's own value.
            int pa = a.transform == null ? a.priority : a.transform.getPriority();
            int pb = b.transform == null ? b.priority : b.transform.getPriority();

            // Do a reverse comparing because a higher priority should be compared to be less
            return pb - pa;
        }
    };

    private static final Runnable dispatchTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Cleared before dispatching, so a defer made during dispatch can post again.
            nextPosted = false;
            dispatchQueued();
        }
    };

    /**
     * 15 seconds, in milliseconds.
     */
    static final long timeoutMs = TimeUnit.SECONDS.toMillis(15);

    /**
     * Download concurrency limits
     */
    static final NetworkThrottle limits = ImageQueue.throttle;

    /**
     * When <code>false</code>, flag 0x200 is cleared from new requests.
     */
    @SuppressWarnings("WeakerAccess")
    static boolean useDefaultFlags;

    /**
     * {@link Runnable} to start all submitted requests that are still not started
     */
    private static Runnable cleanupTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Start pending requests
            while (!queued.isEmpty())
            {
                // Drains the queue in its priority order. Each request is executed through
                // rejectRequest, not discarded.
                rejectRequest(queued.remove(0));
            }
        }
    };

    /**
     * Check whether a file name is a valid image path.
     *
     * @param path File name
     * @return Whether the path is valid.
     */
    public static boolean isValidPath(String path)
    {
        return StringUtils.isNotEmpty(path);
    }

    /**
     * Does nothing.
     */
    public static void placeholder()
    {
    }

    /**
     * Shrinks a bitmap to a tiny version to be used as placeholder before main image is available. The resulting image will
     * be 4x4 pixels.
     *
     * @param bitmap Original bitmap.
     * @return A tiny version of the given bitmap. If allocation failed the original bitmap will be returned.
     */
    static Bitmap shrinkBitmap(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            Matrix matrix = new Matrix();
            // Scales both sides to 4 pixels. For example, 400x200 gives factors 0.01 and 0.02.
            matrix.setScale(4F / bitmap.getWidth(), 4F / bitmap.getHeight());

            try
            {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            catch (OutOfMemoryError e)
            {
                // allocation failed, keep the original bitmap
            }
        }

        return bitmap;
    }

    /**
     * Rotate an existing bitmap based on EXIF orientation tag. If allocation failed original bitmap will be returned instead.
     *
     * @param input       Original bitmap.
     * @param orientation A value corresponding to EXIF orientation tag.
     * @return A rotated Bitmap.
     */
    static Bitmap rotateBitmap(Bitmap input, int orientation)
    {
        Bitmap rotatedBitmap;
        Matrix matrix = new Matrix();
        int w, h;

        // EXIF orientation values 2 to 8 encode mirror and rotation combinations. Value 1 and any
        // unknown value return the input without allocating.
        switch (orientation)
        {
            case 1:
                return input;
            case 2:
                matrix.setScale(-1, 1);
                break;
            case 3:
                matrix.setRotate(180);
                break;
            case 4:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case 5:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 6:
                matrix.setRotate(90);
                break;
            case 7:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case 8:
                matrix.setRotate(-90);
                break;
            default:
                return input;
        }

        w = input.getWidth();
        h = input.getHeight();

        try
        {
            rotatedBitmap = Bitmap.createBitmap(input, 0, 0, w, h, matrix, false);
        }
        catch (OutOfMemoryError e)
        {
            // allocate failed, source bitmap will be displayed instead
            rotatedBitmap = input;
        }

        return rotatedBitmap;
    }

    /**
     * Start loading an image with given flags.
     *
     * @param context  Context
     * @param uri      URI of image.
     * @param width    Maximum width of result image
     * @param height   Maximum height of result image
     * @param flags    Flags of the request
     * @param priority Image load priority.
     * @param callback {@link BitmapCallback} object to receive the image.
     * @return A load handler that can be used for cancelling image load, or <code>null</code>.
     */
    public static LoadHandle loadWithFlags(final Context context, final String uri, int width, int height, int flags, int priority, final BitmapCallback callback)
    {
        return loadInternal(context, uri, width, height, flags, null, priority, null, callback);
    }

    /**
     * Start loading an image with given flags and default priority.
     *
     * @param context  Context
     * @param uri      URI of image.
     * @param width    Resized width of image
     * @param height   Resized height of image when displayed
     * @param flags    Flags of the request
     * @param callback {@link BitmapCallback} object to receive the image.
     * @return A load handler that can be used for cancelling image load, or <code>null</code>.
     */
    public static LoadHandle loadSized(Context context, String uri, int width, int height, int flags, BitmapCallback callback)
    {
        return loadWithFlags(context, uri, width, height, flags, 0, callback);
    }

    /**
     * Register a new image load request.
     *
     * @return RequestHolder's instance, or <code>null</code> if the holder is rejected for some reason.
     */
    private static RequestHolder enqueueRequest(Context context, LoadRequest request, BitmapCallback bitmapCallback)
    {
        // Requires the main thread. The queue and the waiting list are touched without their own
        // lock.
        MainThread.prepare();
        AppUtils.schedulePending(cleanupTask);

        synchronized (requestMap)
        {
            // Requests equal by uri, size, flags and tag identity share one holder. The duplicate
            // only adds its callback, so there is one load for all callers.
            RequestHolder holder = requestMap.get(request);

            if (holder != null)
            {
                // Register callback and increase priority of this request
                holder.addCallback(bitmapCallback);

                LoadRequest oldRequest = holder.request;

                // The newer transform is chained first. A plain priority is wrapped in a
                // ScaleTransform so it still takes part next to a custom transform.
                if (request.transform != null)
                {
                    // If newly request uses customized transformation, merge them if previous request also uses custom transformation,
                    // or use newly request's if previous request uses standard transformation with specific priority.
                    if (oldRequest.transform != null)
                    {
                        oldRequest.transform = new ChainedTransform(request.transform, oldRequest.transform);
                    }
                    else
                    {
                        oldRequest.transform = new ChainedTransform(request.transform, new ScaleTransform(oldRequest.priority));
                    }
                }
                else if (oldRequest.transform != null)
                {
                    // Newly request uses standard transformation with specific priority, and existing request uses custom transformation.
                    // Merge two transformations.
                    oldRequest.transform = new ChainedTransform(new ScaleTransform(request.priority), oldRequest.transform);
                }
                else
                {
                    // Old request and new request both use standard transformations, then merge their priorities.
                    oldRequest.priority = Math.max(request.priority, oldRequest.priority);
                }

                // Resubmitting re-sorts the queue under the merged priority. A request that
                // already left the queue is not affected.
                if (queued.remove(holder.request))
                {
                    // Request is in queue and potential priority has changed, resubmit this request
                    submitRequest(holder.request);
                }
            }
            else
            {
                // Create a new request
                holder = new RequestHolder(context, request);
                holder.addCallback(bitmapCallback);

                requestMap.put(request, holder);
                submitRequest(request);
            }

            return holder;
        }
    }

    /**
     * Start loading an image with given flags.
     *
     * @param context     Context.
     * @param uri         URI of image.
     * @param width       Maximum width of result image.
     * @param height      Maximum height of result image.
     * @param flags       Flags of the request.
     * @param transform   An object providing customized transformation.
     * @param bitmapSpawn A callback object that receives result image.
     * @return A load handler that can be used for cancelling image load, or <code>null</code>.
     */
    public static LoadHandle loadWithTransform(final Context context, final String uri, final int width, final int height, final int flags, final ImageTransform transform, final BitmapCallback bitmapSpawn)
    {
        return loadInternal(context, uri, width, height, flags, null, 0, transform, bitmapSpawn);
    }

    private static LoadHandle loadInternal(Context context, String uri, int width, int height, int flags, Object tag, int priority, ImageTransform transform, BitmapCallback bitmapSpawn)
    {
        LoadRequest request = new LoadRequest(uri, width, height, flags, tag);
        RequestHolder holder;

        // Try to get requested bitmap in memory cache first
        MemoryCacheManager cacheManager = MemoryCacheManager.getInstance();
        // The lookup uses the request as the cache key. Priority and transform are not yet set and
        // take no part in identity.
        BitmapCacheEntry entry = (BitmapCacheEntry) cacheManager.get(request);

        if (entry != null)
        {
            // A cache hit delivers synchronously and returns a null handle, since there is nothing
            // to cancel.
            bitmapSpawn.deliverBitmap(entry.bitmap, true);
        }
        else
        {
            request.priority = priority;
            request.transform = transform;
            // The holder receives the application context, not the caller's.
            holder = enqueueRequest(context.getApplicationContext(), request, bitmapSpawn);

            if (holder != null)
            {
                return new LoadHandle(holder, bitmapSpawn);
            }
        }

        return null;
    }

    /**
     * Start loading an image with a tag that takes part in request identity.
     *
     * @param context   Context.
     * @param uri       URI of image.
     * @param width     Maximum width of result image.
     * @param height    Maximum height of result image.
     * @param flags     Flags of the request.
     * @param tag       An object that identifies this task
     * @param transform An object providing customized transformation.
     * @param callback  A callback object that receives result image.
     * @return A load handler that can be used for cancelling image load, or <code>null</code>.
     */
    public static LoadHandle loadWithTag(final Context context, final String uri, final int width, final int height, final int flags, Object tag, final ImageTransform transform, final BitmapCallback callback)
    {
        return loadInternal(context, uri, width, height, flags, tag, 0, transform, callback);
    }

    /**
     * Cancel an image operation by given load handler.
     *
     * @param handle Load handle returned by <code>loadXXX</code> methods.
     */
    public static void cancel(LoadHandle handle)
    {
        MainThread.prepare();

        if (handle.holder != null)
        {
            RequestHolder holder = handle.holder;
            BitmapCallback callback = handle.callback;

            // Only this handle's callback is removed. The load continues for any others.
            holder.callbacks.remove(callback);

            if (holder.callbacks.isEmpty())
            {
                // No more callbacks, remove this job from the waiting list
                synchronized (requestMap)
                {
                    // Only requests still queued or waiting leave the map. A running request stays
                    // mapped and finishes.
                    if (ImageLoader.queued.remove(holder.request) || waitingList.remove(holder.request))
                    {
                        requestMap.remove(holder.request);
                    }
                }
            }

            // Clearing the holder makes a second cancel on the same handle a no-op.
            handle.holder = null;
        }
    }

    public static void setUseDefaultFlags(boolean value)
    {
        useDefaultFlags = value;
    }

    public static boolean isUseDefaultFlags()
    {
        return useDefaultFlags;
    }

    /**
     * Runs the decode task of a request, reporting rejection if it could not be executed.
     */
    private static void rejectRequest(LoadRequest request)
    {
        // Executes a DecodeTask for the request. Only when TaskExecutor refuses it is the holder
        // marked REJECTED_EXECUTION and delivered at once. A request no longer mapped is ignored.
        RequestHolder holder = requestMap.get(request);

        if (holder != null && !TaskExecutor.execute(new DecodeTask(holder), new Void[0]))
        {
            holder.error = LoadError.REJECTED_EXECUTION;
            holder.deliver();
        }
    }

    /**
     * Submit a load request for running.
     *
     * @param request An <code>LoadRequest</code> to be started.
     */
    private static void submitRequest(LoadRequest request)
    {
        // An empty or null uri skips the queue and goes straight to execution.
        if (StringUtils.isNotEmpty(request.uri))
        {
            if (AppUtils.isDownloadAllowed(false))
            {
                // Start the request now
                rejectRequest(request);
            }
            else
            {
                // Add to the queue and wait
                queued.add(request);
                // Kept sorted so cleanupTask starts the highest priority first.
                Collections.sort(queued, priorityComparator);
            }
        }
        else
        {
            rejectRequest(request);
        }
    }

    /**
     * Add a request to the waiting list and schedule a dispatch.
     *
     * @param request Request to defer.
     */
    static void deferRequest(LoadRequest request)
    {
        waitingList.add(request);

        // NextPosted merges several defers into one posted dispatch.
        if (!nextPosted)
        {
            nextPosted = true;
            MainThread.post(dispatchTask);
        }
    }

    /**
     * Called when a download has finished; resubmits, retries or delivers the request, then dispatches more work.
     *
     * @param request Finished request.
     */
    static void onDownloadFinished(LoadRequest request)
    {
        // A slot is released before the outcome is decided.
        runningCount--;
        RequestHolder holder;

        synchronized (requestMap)
        {
            holder = requestMap.get(request);

            if (holder != null)
            {
                // With a download result the request is submitted again for decoding. Without one
                // it is retried while attempts is 0 or 1. At 2 or more the holder is delivered as
                // it is.
                if (holder.stream != null)
                {
                    submitRequest(request);
                    holder = null;
                }
                else if (holder.retries < 2)
                {
                    deferRequest(request);
                    holder = null;
                }
            }
        }

        if (holder != null)
        {
            // Delivered outside the lock.
            holder.deliver();
        }

        dispatchQueued();
    }

    /**
     * Start a new job whether there are extra quota.
     */
    static void dispatchQueued()
    {
        // Sorted on every dispatch because merges can raise priorities after insertion.
        Collections.sort(waitingList, priorityComparator);

        while (runningCount < limits.maxConcurrent)
        {
            // While downloads are restricted, only pick the first request carrying flag 0x800
            int i = 0;

            // While restricted, only requests with flag 0x800 are eligible. If none exist,
            // dispatch stops even with free slots.
            if (!limits.idle)
            {
                for (; i < waitingList.size(); i++)
                {
                    if ((waitingList.get(i).flags & 0x800) != 0)
                    {
                        break;
                    }
                }
            }

            if (i >= waitingList.size())
            {
                break;
            }

            LoadRequest request = waitingList.remove(i);
            RequestHolder holder = null;

            synchronized (requestMap)
            {
                holder = requestMap.get(request);
            }

            // A cancelled request, already removed from the map, is dropped without taking a slot.
            if (holder != null)
            {
                runningCount++;

                // If requestMap still has this request, then run it
                AppServices.getRequestManager().submit(new ImageFetchTask(holder));
            }
        }
    }

    public static boolean isImage(String path)
    {
        return FileUtils.getMimeType(path)
                        .startsWith("image/");
    }

    public static boolean isJpeg(String path)
    {
        return FileUtils.getMimeType(path)
                        .startsWith("image/jpeg");
    }

    public static boolean isVideo(String path)
    {
        return FileUtils.getMimeType(path)
                        .startsWith("video/");
    }

    public static boolean isApk(String path)
    {
        // The extension check ignores case.
        return path.toLowerCase(Locale.US)
                   .endsWith(".apk");
    }

    /**
     * Return whether given file is an image/video/apk.
     *
     * @param path File name.
     * @return <code>true</code> if file is an image, apk or video.
     */
    public static boolean isMediaFile(String path)
    {
        return isImage(path) || isApk(path) || isVideo(path);
    }

    /**
     * Retrieve image load statistics.
     *
     * @return Load statistics.
     */
    public static String getDebugInfo()
    {
        StringBuilder builder = new StringBuilder();

        // Filled only on the main thread. Elsewhere the result is "".
        if (MainThread.isMainThread())
        {
            builder.append(String.format("Tasks %d Download active: %d/%d queued: %d %s %s", requestMap.size(), runningCount, limits.maxConcurrent, waitingList.size(), limits.idle ? "allowed" : "pageload", nextPosted ? "nextposted" : ""));
        }

        return builder.toString();
    }
}
