/*
 * Deduplicates image loads by LoadRequest, runs each through download and decode, and fans results
 * out to callbacks. load checks the memory cache, then obtainJob joins or creates a LoadJob in
 * jobs, and scheduleJob either starts a DecodeTask or, for HTTP URIs while downloads are
 * disallowed, parks the request in pendingJobs for flushTask. queueJob and pumpQueue feed
 * queuedJobs to ImageFetchTask, bounded by throttle.maxConcurrent and gated by throttle.idle.
 * onJobFinished frees the slot and sends the job to decoding, a retry or delivery. Some paths lock
 * on jobs; others rely on MainThread.prepare.
 */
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

public final class ImageQueue {
    /**
     * ImageFetchTasks submitted by pumpQueue and not yet closed by onJobFinished; compared against
     * throttle.maxConcurrent.
     */
    static int activeDownloads;
    /**
     * Requests waiting for a download slot, re-sorted by priorityOrder on every pump.
     */
    static final ArrayList<LoadRequest> queuedJobs;
    /**
     * One LoadJob per distinct LoadRequest key. An equal request joins the existing job, and
     * isIdle is true only when this map is empty.
     */
    static final HashMap<LoadRequest, LoadJob> jobs;
    static boolean optimizeMemory;
    static final Object lock;
    private static final Runnable idleRunner;
    /**
     * True while idleRunner is posted, so queueJob posts at most one pump at a time.
     */
    static boolean nextPosted;
    private static final ListenerList<IdleListener> idleListeners;
    private static final Comparator<LoadRequest> priorityOrder;
    /**
     * HTTP requests held while downloads are not allowed, kept in priority order.
     */
    static final ArrayList<LoadRequest> pendingJobs;
    /**
     * 15000 ms, the idle timeout NetworkThrottle uses for most connection types.
     */
    static final long keepAliveMillis;
    static final NetworkThrottle throttle;
    /**
     * Drains pendingJobs front to back through startJob, so the highest priority starts first.
     */
    private static Runnable flushTask;

    static {
        idleListeners = new ListenerList<>();
        lock = new Object();
        jobs = new HashMap<>();
        pendingJobs = new ArrayList<>();
        // Higher priority first.
        priorityOrder = new Comparator<LoadRequest>() {
            public final int compare(LoadRequest x, LoadRequest y) {
                // A transform's getPriority replaces the plain priority. With x at 2 and y at 5
                // the result is 3, which is positive, so y sorts ahead of x.
                return (y.transform == null ? y.priority : y.transform.getPriority()) - (x.transform == null ? x.priority : x.transform.getPriority());
            }
        };
        queuedJobs = new ArrayList<>();
        idleRunner = new Runnable() {
            public final void run() {
                // The flag is cleared before pumping, so a queueJob made during the pump posts a
                // fresh run.
                nextPosted = false;
                pumpQueue();
            }
        };
        keepAliveMillis = TimeUnit.SECONDS.toMillis(15);
        throttle = new NetworkThrottle();
        ImageQueue.flushTask = new Runnable() {
            public final void run() {
                while (!pendingJobs.isEmpty()) {
                    ImageQueue.startJob(pendingJobs.remove(0));
                }
            }
        };
    }

    static void fireIdleListeners() {
        MainThread.prepare();
        // Listeners are told only when no jobs remain, and they receive no state.
        if (jobs.isEmpty()) {
            for (IdleListener idleListener : idleListeners) {
                idleListener.onIdleStateChanged();
            }
        }
    }

    /**
     * Returns the job for req, creating it if none exists. A joining request merges its ordering
     * into the existing one: two plain priorities keep the maximum, and a plain priority meeting a
     * transform is wrapped in ScaleTransform and chained.
     */
    private static LoadJob obtainJob(Context context, LoadRequest req, BitmapCallback callback) {
        MainThread.prepare();
        // Every call hands flushTask to IoUtils.schedulePending; flushTask empties pendingJobs
        // through startJob.
        IoUtils.schedulePending(flushTask);
        synchronized (jobs) {
            LoadJob job = jobs.get(req);
            if (job != null) {
                job.addCallback(callback);
                LoadRequest jobReq = job.request;
                if (req.transform != null) {
                    if (jobReq.transform != null) {
                        jobReq.transform = new ChainedTransform(req.transform, jobReq.transform);
                    } else {
                        jobReq.transform = new ChainedTransform(req.transform, new ScaleTransform(jobReq.priority));
                    }
                } else if (jobReq.transform != null) {
                    jobReq.transform = new ChainedTransform(new ScaleTransform(req.priority), jobReq.transform);
                } else {
                    // For example, an existing priority 3 joined by 7 becomes 7, and joined by 1
                    // it stays 3.
                    jobReq.priority = Math.max(req.priority, jobReq.priority);
                }
                // A parked request is rescheduled so the merged ordering takes effect: it is
                // re-sorted into pendingJobs, or it starts now if downloads have become allowed.
                if (pendingJobs.remove(job.request)) {
                    scheduleJob(job.request);
                }
            } else {
                job = new LoadJob(context, req, (byte) 0);
                job.addCallback(callback);
                // Keyed by req, so later equal requests find and join this job.
                jobs.put(req, job);
                scheduleJob(req);
            }
            return job;
        }
    }

    /**
     * Starts downloads in priority order until every slot is busy. A maxConcurrent of 0, which
     * means disconnected, starts nothing.
     */
    static void pumpQueue() {
        Collections.sort(queuedJobs, priorityOrder);
        while (activeDownloads < throttle.maxConcurrent) {
            int i;
            // While not idle, only requests flagged 0x800 may start.
            if (!throttle.idle) {
                // While not idle, picks the highest-priority request that carries flag 0x800.
                i = 0;
                while (i < queuedJobs.size()) {
                    if ((queuedJobs.get(i).flags & 2048) != 0) {
                        break;
                    }
                    i++;
                }
            } else {
                i = 0;
            }

            // If no request can start, the loop stops even with free slots, and the rest stay
            // queued.
            if (i >= queuedJobs.size()) {
                break;
            }
            LoadRequest job = queuedJobs.remove(i);
            LoadJob loadJob = null;
            synchronized (jobs) {
                loadJob = jobs.get(job);
            }
            // A request whose job has left jobs is dropped without taking a slot.
            if (loadJob != null) {
                activeDownloads++;
                AppServices.getRequestManager().submit(new ImageFetchTask(loadJob));
            }
        }
    }

    private static void startJob(LoadRequest req) {
        LoadJob job = jobs.get(req);
        if (job != null) {
            MainThread.prepare();
            // A decode starts only when the job has no task yet. If the executor rejects the task,
            // the job is delivered at once with REJECTED_EXECUTION.
            if (job.task == null) {
                job.task = new DecodeTask(job);
                if (!TaskExecutor.executeTask(AppServices.getBackgroundExecutor(), job.task, new Void[0])) {
                    job.error = LoadError.REJECTED_EXECUTION;
                    job.deliver();
                }
            }
        }
    }

    private static void scheduleJob(LoadRequest job) {
        // Non-HTTP URIs always start at once; HTTP URIs start only when
        // IoUtils.isDownloadAllowed(false) is true.
        if (StringUtils.isHttpUrl(job.uri)) {
            if (IoUtils.isDownloadAllowed(false)) {
                startJob(job);
            } else {
                pendingJobs.add(job);
                Collections.sort(pendingJobs, priorityOrder);
            }
        } else {
            startJob(job);
        }
    }

    static void queueJob(LoadRequest job) {
        queuedJobs.add(job);
        if (!nextPosted) {
            nextPosted = true;
            MainThread.post(idleRunner);
        }
    }

    /**
     * Runs once for each finished fetch and frees its slot first. A job holding a stream goes to
     * decoding, and a job without one is requeued while retries is 0 or 1. From 2 retries on, the
     * job is delivered with its error, so a second failure ends the load. deliver runs outside the
     * lock, and pumpQueue then fills the freed slot.
     */
    static void onJobFinished(LoadRequest req) {
        activeDownloads--;
        LoadJob job = null;
        synchronized (jobs) {
            job = jobs.get(req);
            if (job != null) {
                if (job.stream != null) {
                    scheduleJob(req);
                    job = null;
                } else if (job.retries < 2) {
                    queueJob(req);
                    job = null;
                }
            }
        }
        if (job != null) {
            job.deliver();
        }
        pumpQueue();
    }

    public static void cancelRequest(LoadTicket ticket) {
        MainThread.prepare();
        // A ticket already cancelled has a null job, so a second call does nothing.
        if (ticket.job != null) {
            LoadJob job = ticket.job;
            BitmapCallback callback = ticket.callback;
            job.callbacks.remove(callback);
            if (job.callbacks.isEmpty()) {
                synchronized (jobs) {
                    // The job leaves jobs only while it still waits in pendingJobs or queuedJobs;
                    // an active download or decode keeps its entry.
                    if (pendingJobs.remove(job.request) || queuedJobs.remove(job.request)) {
                        jobs.remove(job.request);
                    }
                }
                fireIdleListeners();
                // A decode is cancelled only when no fetched stream is waiting and more than 5
                // DecodeTasks are running, for example 6. cancel(false) lets work in progress run,
                // and onCancelled still delivers the job.
                if (job.task != null && job.stream == null && DecodeTask.getRunningTasks() > 5) {
                    job.task.cancel(false);
                    job.task = null;
                }
            }
            ticket.job = null;
        }
    }

    public static LoadTicket load(Context context, String path, int width, int height, int quality, BitmapCallback callback) {
        return load(context, path, width, height, quality, 0, callback);
    }

    public static LoadTicket load(Context context, String path, int width, int height, int quality, int priority, BitmapCallback callback) {
        return loadInternal(context, path, width, height, quality, null, priority, null, callback);
    }

    public static LoadTicket load(Context context, String path, int width, int height, int quality, Transform transform, BitmapCallback callback) {
        return loadInternal(context, path, width, height, quality, null, 0, transform, callback);
    }

    public static LoadTicket load(Context context, String path, int width, int height, int quality, Object data, Transform transform, BitmapCallback callback) {
        return loadInternal(context, path, width, height, quality, data, 0, transform, callback);
    }

    private static LoadTicket loadInternal(Context context, String path, int width, int height, int quality,
                                           Object data, int priority, Transform transform, BitmapCallback callback) {
        LoadRequest req = new LoadRequest(path, width, height, quality, data);
        BitmapCacheEntry cached = (BitmapCacheEntry) MemoryCacheManager.getInstance().get(req);
        // A cache hit calls back synchronously with fromCache true and returns no ticket, so there
        // is nothing to cancel.
        if (cached != null) {
            callback.deliverBitmap(cached.bitmap, true);
            return null;
        }
        req.priority = priority;
        // The request orders by the transform's value read at sort time.
        req.transform = transform != null ? transform::getValue : null;
        // The job stores the application context, not the caller's context.
        LoadJob job = obtainJob(context.getApplicationContext(), req, callback);
        if (job != null) {
            return new LoadTicket(job, callback, (byte) 0);
        }
        return null;
    }

    public static void addIdleListener(IdleListener listener) {
        MainThread.prepare();
        idleListeners.add(listener);
    }

    public static void removeIdleListener(IdleListener listener) {
        MainThread.prepare();
        idleListeners.remove(listener);
    }

    public static boolean isIdle() {
        MainThread.prepare();
        return jobs.isEmpty();
    }

    public static boolean isUrl(String value) {
        return StringUtils.isHttpUrl(value);
    }

    public static boolean isVideo(String fileName) {
        return FileUtils2.getMimeTypeFromName(fileName).startsWith("video/");
    }

    public static boolean isImage(String fileName) {
        return FileUtils2.getMimeTypeFromName(fileName).startsWith("image/");
    }

    public static boolean isJpeg(String fileName) {
        return FileUtils2.getMimeTypeFromName(fileName).startsWith("image/jpeg");
    }

    public static boolean isApk(String fileName) {
        // Case-insensitive suffix test, so "A.APK" counts.
        return fileName.toLowerCase(Locale.US).endsWith(".apk");
    }

    public static boolean isMedia(String fileName) {
        return (isImage(fileName) || isApk(fileName)) || isVideo(fileName);
    }

    /**
     * EXIF orientations 2 to 8 map to a flip, a rotation or both; for example, 6 rotates by 90
     * degrees. Any other value returns source unchanged.
     */
    static Bitmap rotateBitmap(Bitmap source, int orientation) {
        Matrix rotation = new Matrix();
        switch (orientation) {
            case 2:
                rotation.setScale(-1.0f, 1.0f);
                break;
            case 3:
                rotation.setRotate(180.0f);
                break;
            case 4:
                rotation.setRotate(180.0f);
                rotation.postScale(-1.0f, 1.0f);
                break;
            case 5:
                rotation.setRotate(90.0f);
                rotation.postScale(-1.0f, 1.0f);
                break;
            case 6:
                rotation.setRotate(90.0f);
                break;
            case 7:
                rotation.setRotate(-90.0f);
                rotation.postScale(-1.0f, 1.0f);
                break;
            case 8:
                rotation.setRotate(-90.0f);
                break;
            default:
                return source;
        }
        try {
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotation, false);
        } catch (OutOfMemoryError e) {
            return source;
        }
    }

    public static void setOptimizeMemory(boolean value) {
        optimizeMemory = value;
    }

    public static boolean isOptimizeMemory() {
        return optimizeMemory;
    }

    /**
     * Scales to 4x4 pixels whatever the input size. For 400x300 the factors are 0.01 and about
     * 0.0133, which gives a 4x4 bitmap. Out of memory returns the original.
     */
    static Bitmap downscale(Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(4.0f / bitmap.getWidth(), 4.0f / bitmap.getHeight());
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            } catch (OutOfMemoryError e) {
                // Keep the original bitmap.
            }
        }
        return bitmap;
    }

    public static void warmUp() {
    }

    public static String dumpStatus() {
        // Off the main thread this returns an empty string; otherwise it gives text such as "Tasks
        // 3 Download active: 1/4 queued: 2 allowed ".
        if (!MainThread.isMainThread()) {
            return "";
        }
        Object[] objArr = new Object[6];
        objArr[0] = Integer.valueOf(jobs.size());
        objArr[1] = Integer.valueOf(activeDownloads);
        objArr[2] = Integer.valueOf(throttle.maxConcurrent);
        objArr[3] = Integer.valueOf(queuedJobs.size());
        objArr[4] = throttle.idle ? "allowed" : "pageload";
        objArr[5] = nextPosted ? "nextposted" : "";
        return String.format("Tasks %d Download active: %d/%d queued: %d %s %s", objArr);
    }
}
