/*
 * Downloads thumbnail images into an app cache directory and reports each result by callback id
 * through NotificationUpdateTask. fetch answers cache hits at once; otherwise it queues a request
 * and schedules a background job. doWork drains the shared queue and runs one fetch at a time on a
 * single-thread executor. isRunning, guarded by queueLock, keeps at most one job scheduled, and
 * the job's cleanup reschedules if requests remain. The cache list is guarded by cacheLock.
 */
package unnamed;

import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThumbnailDownloader extends GuardedJob {
  private static ThumbnailCache cachedInstance;
  /**
   * True from scheduling until the job's cleanup runs; it is read and written only under
   * queueLock.
   */
  private static boolean isRunning;
  private static final Object cacheLock = new Object();
  /**
   * Zero core threads and a maximum of one mean a single fetch runs at a time, and the thread is
   * discarded when idle. Further tasks wait in the unbounded queue.
   */
  private static final ExecutorService executor = new ThreadPoolExecutor(
      0 /*corePoolSize*/, 1 /*maximumPoolSize*/, 0L /*keepAliveTime*/,
      TimeUnit.SECONDS /*keepAliveUnit*/, new LinkedBlockingQueue<Runnable>(),
      AppServices.getBackgroundThreadFactory());
  private static final LinkedBlockingQueue<ThumbnailDownloadRequest> requestQueue
      = new LinkedBlockingQueue<>();
  private static final Object queueLock = new Object();

  @Override
  protected final JobResult doWork(JobParams params) {
    try {
      long startTime = SystemClock.elapsedRealtime();
      // Each pass waits up to 10 seconds for a request and ends the job when none arrives. No new
      // request is taken once 120 seconds of run time have passed.
      do {
        ThumbnailDownloadRequest request = requestQueue.poll(10L, TimeUnit.SECONDS);
        if (request == null) {
          return JobResult.SUCCESS;
        }
        String callbackId = request.callbackId;
        String url = request.url;
        String cachedPath = cachedPath(url);
        if (cachedPath == null) {
          File cacheFile = fileFor(url);
          Future<File> fetcherFuture = executor.submit(
              new ThumbnailFetcher(cacheFile, url));
          // The wait starts at 10 seconds. On the first timeout an empty path is reported and 20
          // more seconds are allowed; a second timeout cancels the fetch. A file that arrives late
          // is still reported with its path, after the empty report.
          int timeout = 10;
          boolean loggedFailure = false;
          for (;;) {
            File file;
            try {
              file = awaitFile(fetcherFuture, timeout);
            } catch (TimeoutException e) {
              // First timeout: report an empty result and keep waiting longer.
              if (!loggedFailure) {
                NotificationUpdateTask.scheduleUpdate(callbackId, "");
                timeout = 20;
                loggedFailure = true;
                continue;
              }
              fetcherFuture.cancel(true);
              file = null;
            }
            if (file != null && file.exists()) {
              synchronized (cacheLock) {
                // Keeps the newest file and evicts the oldest ones beyond the cache's size bound.
                cachedInstance.add(file);
              }
              NotificationUpdateTask.scheduleUpdate(callbackId,
                  file.getAbsolutePath());
              break;
            }
            // Skips a second empty report when the first timeout already sent one.
            if (!loggedFailure) {
              NotificationUpdateTask.scheduleUpdate(callbackId, "");
            }
            break;
          }
        } else {
          NotificationUpdateTask.scheduleUpdate(callbackId, cachedPath);
        }
      } while (SystemClock.elapsedRealtime() - startTime < 120000L);
    } catch (InterruptedException e) {
      // Interrupted while waiting: finish the job normally.
    } finally {
      // Cleanup runs on every exit, including the early return. isRunning is cleared and the queue
      // checked under queueLock, so a request queued while the job was shutting down restarts the
      // job.
      MainThread.post(() -> {
        AppServices.getTaskExecutor().execute(() -> {
          DatabaseManager.getInstance().cancelAllForTag("facebook_thumbnail_downloader");
          synchronized (queueLock) {
            isRunning = false;
            if (!requestQueue.isEmpty()) {
              startService(requestQueue.peek());
            }
          }
        });
      });
    }
    return JobResult.SUCCESS;
  }

  /**
   * Only a timeout reaches the caller. Interruption or a failed fetch returns null, which doWork
   * treats as a failed download.
   */
  private static File awaitFile(Future<File> future, int timeout)
      throws TimeoutException {
    File file = null;
    try {
      file = future.get(timeout, TimeUnit.SECONDS);
    } catch (InterruptedException e) { }
      catch (ExecutionException e) { }
    return file;
  }

  /**
   * Returns the cached path at once, or null after queueing the request. The path then arrives
   * later through NotificationUpdateTask under callbackId.
   */
  public static String fetch(String callbackId, String url) {
    String cachedPath = cachedPath(url);
    if (cachedPath == null) {
      ThumbnailDownloadRequest request = new ThumbnailDownloadRequest(callbackId, url);
      requestQueue.add(request);
      AppServices.getTaskExecutor().execute(() -> startService(request));
    }
    return cachedPath;
  }

  /**
   * If scheduling throws IllegalStateException, the flag is reset and the given request is dropped
   * with an empty result, so its caller is not left waiting.
   */
  private static void startService(ThumbnailDownloadRequest request) {
    synchronized (queueLock) {
      if (!isRunning) {
        isRunning = true;
        try {
          JobRequestBuilder builder = new JobRequestBuilder("facebook_thumbnail_downloader").startNow();
          builder.networkType = NetworkType.CONNECTED;
          builder.build().schedule();
        } catch (IllegalStateException e) {
          isRunning = false;
          if (request != null) {
            requestQueue.remove(request);
            NotificationUpdateTask.scheduleUpdate(request.callbackId, "");
          }
        }
      }
    }
  }

  static File getCacheDir2() {
    File appCacheDir = AppServices.getAppContext().getCacheDir();
    File cacheDir = new File(appCacheDir, "fb_thumbs");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    return cacheDir;
  }

  /**
   * The file name comes from url.hashCode(), so URLs with equal hash codes share one cache file.
   */
  private static File fileFor(String url) {
    String fileName = "thumb_" + url.hashCode();
    return new File(getCacheDir2(), fileName);
  }

  /**
   * Creates the cache on first use. A hit moves the file to the front of the list and touches its
   * modification time, marking it as most recently used.
   */
  private static String cachedPath(String url) {
    synchronized (cacheLock) {
      if (cachedInstance == null) {
        cachedInstance = new ThumbnailCache();
      }
      File file = fileFor(url);
      String cachedPath = null;
      if (file.exists()) {
        cachedInstance.files.remove(file);
        cachedInstance.files.add(0, file);
        file.setLastModified(System.currentTimeMillis());
        cachedPath = file.getAbsolutePath();
      }
      return cachedPath;
    }
  }

}
