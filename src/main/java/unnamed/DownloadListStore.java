/*
 * Keeps the downloads list in a JSON file: it parses the file into WebviewDownload entries,
 * serializes entries back to a JSON array, and rewrites the file through a temporary file. Writing
 * does nothing until downloadsFile is set, which DownloadsLoadTask does after loading.
 * DownloadsSaveTask posts its writes to the shared EXECUTOR, so they run one after another.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadListStore {
    private static final String TAG = DownloadListStore.class.getSimpleName();

    /**
     * With no core threads and an unbounded queue, the pool never grows past one thread, so queued
     * writes run one at a time in the order they were submitted. The idle thread exits after 30
     * seconds, and a new one starts for the next task. The unconfigurable wrapper stops callers
     * from changing these settings.
     */
    public static final Executor EXECUTOR = Executors.unconfigurableExecutorService(
        new ThreadPoolExecutor(
                0, /* core thread count */
                1, /* max thread count */
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), // unlimited task queue
                AppServices.createThreadFactory("Download IO Thread")
        )
    );

    public final DownloadsSaveTask saveTask;
    /**
     * Volatile so that a value set by one thread is seen by writeFile on another; it stays null
     * until DownloadsLoadTask has run.
     */
    volatile File downloadsFile;

    public DownloadListStore() {
        this.saveTask = new DownloadsSaveTask(this);
        MainThread.prepare();
    }

    static List<WebviewDownload> loadDownloadsFile(File file) {
        List<WebviewDownload> result;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            result = DownloadListStore.parseDownloads(fis);
        } catch (IOException e) {
            // Any read or JSON error yields an empty list rather than an exception, so a damaged
            // file loads as no downloads.
            result = Collections.emptyList();
        } catch (JSONException e) {
            result = Collections.emptyList();
        } finally {
            IoUtils.closeQuietly((Closeable) fis);
        }
        return result;
    }

    private static List<WebviewDownload> parseDownloads(InputStream input) throws IOException, JSONException {
        List<WebviewDownload> result = new ArrayList<WebviewDownload>();
        String json = IoUtils.readFully(input);
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); ++i) {
            // JSON null entries are skipped rather than parsed.
            if (array.isNull(i)) continue;
            result.add(new WebviewDownload(array.getJSONObject(i)));
        }

        return result;
    }

    public static String serializeDownloads(List<WebviewDownload> downloads) {
        String data = null;
        try {
            JSONArray result = new JSONArray();
            int index = 0;
            for (WebviewDownload download : downloads) {
                JSONObject entry;
                // Entries that report canDuplicate, or whose toJson returns null, are left out;
                // index only advances for kept entries, so the array has no gaps.
                if (download.canDuplicate() || (entry = download.toJson()) == null) continue;
                result.put(index++, entry);
            }
            data = result.toString();
        } catch (JSONException ignored) {
        }
        return data;
    }

    public final void writeFile(String json, boolean fromIoThread) {
        BufferedWriter writer = null;
        if (!fromIoThread) {
            MainThread.release();
        }
        try {
            File file = this.downloadsFile;
            if (file == null) {
                return;
            }
            // The temporary file sits in the same directory as the target, and the target is
            // deleted only after the new contents are fully written and closed.
            File tmpFile = new File(file.getParent() + File.separator + "wv_downloads_tmp");
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            writer = new BufferedWriter(new FileWriter(tmpFile));
            writer.write(json, 0, json.length());
            writer.close();
            file.delete();
            tmpFile.renameTo(file);
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }
}
