/*
 * Fetches profile-picture thumbnails into a folder under the cache dir on the IntentService worker
 * thread and sends the resulting path back by broadcast. getProfilePicturePath is the two-step
 * entry point: without a "profile_picture_path" extra it broadcasts the request and returns null,
 * and once the reply intent carries that extra it returns the path. onHandleIntent reuses a cached
 * file when one exists, otherwise waits on a download task with timeouts, and then releases the
 * wake lock tied to the intent.
 */
package com.opera.android.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AppContext;
import unnamed.WakefulReceiver;
import unnamed.ThumbnailCache;
import unnamed.ThumbnailDownloadTask;

public class FacebookThumbnailDownloader extends IntentService {

    /**
     * Seconds for the first wait; the second wait after a timeout is twice this, 20 s.
     */
    private static final int CONTENT_LOADING_TIMEOUT = 10;
    /**
     * Static, so it outlives service instances; it is created lazily on the first handled intent.
     */
    private static ThumbnailCache thumbnailCache;

    public FacebookThumbnailDownloader() {
        super("FBThumbnailDownloader");
    }

    public static File getThumbnailDir() {
        return createThumbnailDir();
    }

    /**
     * A timeout propagates to the caller, while interruption or a failed task yields null, which
     * the caller treats as no file.
     */
    private static File awaitDownloadedFile(Future<File> future, int timeoutSec) throws TimeoutException {
        File file = null;
        try {
            file = future.get(timeoutSec, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        }
        return file;
    }

    /**
     * Returns null when it sends a request; the path arrives later in a broadcast to
     * FacebookDownloadResultBroadcastReceiver built from the same intent.
     */
    public static String getProfilePicturePath(Context context, Intent baseIntent, String url) {
        String path = null;
        if (baseIntent.hasExtra("profile_picture_path")) {
            path = baseIntent.getStringExtra("profile_picture_path");
        } else {
            baseIntent.putExtra("profile_picture_url", url);
            baseIntent.setClass(context, FacebookDownloadThumbnailBroadcastReceiver.class);
            context.sendBroadcast(baseIntent);
        }
        return path;
    }

    /**
     * Reuses the incoming intent, so the reply keeps its extras, including the URL, and adds the
     * path. An empty path means no thumbnail.
     */
    private void sendResultPath(Intent baseIntent, String path) {
        baseIntent.putExtra("profile_picture_path", path);
        baseIntent.setClass(this, FacebookDownloadResultBroadcastReceiver.class);
        sendBroadcast(baseIntent);
    }

    private static File createThumbnailDir() {
        File cacheDir = new File(AppContext.getContext().getCacheDir(), "fb_thumbs");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (thumbnailCache == null) {
                thumbnailCache = new ThumbnailCache();
            }
            boolean timedOut = false;
            String url = intent.getStringExtra("profile_picture_url");
            // The name comes from the URL's hashCode, so the same URL maps to the same file; for
            // example, a hash of -123 gives "thumb_-123".
            File outputFile = new File(createThumbnailDir(), "thumb_" + url.hashCode());
            if (outputFile.exists()) {
                // Move the cached thumbnail to the front and mark it as recently used.
                thumbnailCache.files.remove(outputFile);
                thumbnailCache.files.add(0, outputFile);
                outputFile.setLastModified(System.currentTimeMillis());
                sendResultPath(intent, outputFile.getAbsolutePath());
            } else {
                int timeOutSec = CONTENT_LOADING_TIMEOUT;
                Future<File> thumbnail = AppContext.getExecutor().submit(new ThumbnailDownloadTask(outputFile, url));
                File downloadedFile = null;
                // The total wait is at most 30 s. For example, a download that finishes at 15 s
                // gets an empty reply at 10 s and then its real path around 15 s; one still
                // running at 30 s is cancelled.
                while (true) {
                    try {
                        downloadedFile = awaitDownloadedFile(thumbnail, timeOutSec);
                        break;
                    } catch (TimeoutException e) {
                        if (timedOut) {
                            thumbnail.cancel(true);
                            break;
                        }
                        // Report an empty result after the first timeout, then wait once more.
                        sendResultPath(intent, "");
                        timedOut = true;
                        timeOutSec = CONTENT_LOADING_TIMEOUT * 2;
                    }
                }
                if (downloadedFile == null || !downloadedFile.exists()) {
                    // Skipped after a timeout, because the empty path was already sent at the
                    // first one.
                    if (!timedOut) {
                        sendResultPath(intent, "");
                    }
                } else {
                    // Only a file that exists enters the cache and is reported.
                    thumbnailCache.add(downloadedFile);
                    sendResultPath(intent, downloadedFile.getAbsolutePath());
                }
            }
            // Reached after both the cache-hit and the download branches.
            WakefulReceiver.releaseWakeLock(intent);
        }
    }
}
