/*
 * A DownloadItem that fetches a page's file either directly or over OBSP. It gets the real
 * download URL from SaveUrlService, then transfers the file with FileDownloader. startRequest
 * picks the next step: wait for a pending save-URL request, ask for a new save URL when none is
 * known or a recheck is flagged, or start the transfer. DownloadCallbacks and SaveUrlCallbacks
 * report back and may call it again. Each state, progress or lifecycle change schedules a delayed
 * write of all persistent OBML downloads to a JSON file, which loadDownloads reads back, falling
 * back to a legacy binary list.
 */
package unnamed;

import android.util.Base64;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ObmlDownload extends DownloadItem {
    /**
     * Shared with ScheduleRunner, which clears it before saving, so at most one flush is posted at
     * any time.
     */
    static boolean scheduled;
    private static Runnable flushTask = new ScheduleRunner();
    /**
     * Runnables waiting on the current save-URL request. SaveUrlCallbacks runs them and clears the
     * list on both success and error.
     */
    final List<Runnable> pendingCallbacks = new ArrayList();
    /**
     * The page URL. The inherited downloadUrl holds the resolved save URL instead.
     */
    private final String url;
    public boolean withCookies;
    private int origin;
    FailureInfo lastError;
    boolean obsp;
    private boolean hasTriedOtherMode;
    /**
     * Set by DownloadCallbacks so that the next startRequest asks for a fresh save URL.
     */
    boolean saveUrlChecked;
    /**
     * True once a save URL has been confirmed during this run. After that, DownloadCallbacks stops
     * retrying and fails instead.
     */
    boolean saveUrlVerified;
    /**
     * Flat name/value pairs: each name at an even index is followed by its value.
     */
    String[] headers;
    byte[] payload;
    String obspId;
    SaveUrlRequest saveUrlRequest;
    FileDownloader downloadRequest;
    /**
     * An OBSP URL kept for one fallback attempt if the direct URL fails.
     */
    String obspPendingUrl;

    // Writes all downloads shortly after a change, batching bursts of changes
    private static void scheduleSave() {
        MainThread.prepare();
        if (!scheduled) {
            // Example: three state changes within 300 ms post only one task, so the file is
            // written once.
            MainThread.postDelayed(flushTask, 300);
            scheduled = true;
        }
    }

    public ObmlDownload(OperaFile file, String contentType, String url, String downloadUrl, String referrer, long totalBytes, boolean obsp, int origin, int method, String[] headers, byte[] payload, boolean withCookies, String obspId) {
        this(file, contentType, url, downloadUrl, referrer, 0, totalBytes, obsp, origin, method, headers, payload, withCookies, obspId, DownloadState.PAUSED);
    }

    private ObmlDownload(OperaFile file, String contentType, String url, String downloadUrl, String referrer, long receivedBytes, long totalBytes, boolean obsp, int origin, int method, String[] headers, byte[] payload, boolean withCookies, String obspId, DownloadState downloadState) {
        super(true, downloadUrl, referrer, file, contentType);
        this.downloadKind = CommonUtils.OBML_DOWNLOAD_KIND;
        this.url = url;
        this.totalBytes = totalBytes;
        this.receivedBytes = receivedBytes;
        this.obsp = obsp;
        this.origin = origin;
        this.withCookies = withCookies;
        this.method = HttpMethod.fromOrdinal(method);
        this.headers = headers;
        this.payload = payload;
        this.obspId = obspId;
        // A new OBSP download first tries the page URL directly and keeps the given download URL
        // as the OBSP fallback.
        applyObspUrl(url, downloadUrl);
        // Calls the base setState rather than the override, so constructing a download does not
        // schedule a save.
        super.setState(downloadState, null, null);
    }

    private ObmlDownload(JSONObject json) throws JSONException {
        super(json);
        this.downloadKind = CommonUtils.OBML_DOWNLOAD_KIND;
        // The base constructor's downloadUrl becomes the page URL. downloadUrl is then replaced by
        // the stored save URL, or null if none was stored.
        this.url = this.downloadUrl;
        this.downloadUrl = json.optString("saveUrl", null);
        this.obsp = json.optBoolean("obsp");
        this.hasTriedOtherMode = json.optBoolean("hasTriedOtherMode");
        this.origin = json.optInt("origin");
        JSONArray headerArray = json.optJSONArray("headers");
        if (headerArray != null) {
            this.headers = new String[headerArray.length()];
            for (int i = 0; i < this.headers.length; i++) {
                this.headers[i] = headerArray.getString(i);
            }
        }
        String encodedPayload = json.optString("payload", null);
        if (encodedPayload != null) {
            // Flag 3 is NO_PADDING with NO_WRAP, the same flags toJson uses to encode.
            this.payload = Base64.decode(encodedPayload, 3);
        }
        this.obspId = json.optString("obspId");
        // The state is stored as an ordinal. A download saved while in progress comes back paused,
        // because no transfer is running after loading.
        DownloadState downloadState = DownloadState.values()[json.optInt("status", DownloadState.PAUSED.ordinal())];
        if (downloadState == DownloadState.IN_PROGRESS) {
            downloadState = DownloadState.PAUSED;
        }
        super.setState(downloadState, getFailure(), getDownloader());
    }

    // Switches from OBSP to the direct URL, keeping the OBSP URL as a fallback
    void applyObspUrl(String directUrl, String obspUrl) {
        // Acts only in OBSP mode. Turning obsp off means a second call does nothing until obsp is
        // set again.
        if (this.obsp) {
            this.hasTriedOtherMode = true;
            this.obsp = false;
            this.downloadUrl = directUrl;
            this.obspPendingUrl = obspUrl;
        }
    }

    final void startRequest() {
        // While a save-URL request is pending, the download is only marked in progress.
        // SaveUrlCallbacks starts the transfer later if the URL changed.
        if (this.saveUrlRequest != null) {
            setState(DownloadState.IN_PROGRESS, null, null);
        } else if (this.downloadUrl == null || this.saveUrlChecked) {
            this.saveUrlChecked = false;
            // A cookie handle of 0 is passed when the download is not meant to use cookies.
            this.saveUrlRequest = SaveUrlService.getInstance().request(this.url, this.origin, this.withCookies ? ObmlCookies.getCookieHandle() : 0, new SaveUrlCallbacks(this, (byte) 0));
            // If the service returns no request, the download fails as disconnected.
            if (this.saveUrlRequest == null) {
                setErrorState(DownloadState.FAILED, DownloadError.CONNECTION_DISCONNECTED, "mSaveUrlRequest == null");
            } else {
                setState(DownloadState.IN_PROGRESS, null, null);
            }
        } else {
            setState(DownloadState.IN_PROGRESS, null, null);
            try {
                this.downloadRequest = new FileDownloader(new DownloadCallbacks(this, (byte) 0), this, false, this.downloadRequest);
            } catch (Throwable th) {
                // A failure while building the FileDownloader becomes PLATFORM_ERROR with the
                // exception's message.
                setErrorState(DownloadState.FAILED, DownloadError.PLATFORM_ERROR, th.getMessage());
            }
        }
    }

    // Reads the legacy binary download list; version 1 has a 4-byte header,
    // later versions mark every entry with the bytes 2 and 1
    private static void importAllDownloads() throws IOException {
        InputStream inputStream = LegacyStorage.open(CacheCategory.DOWNLOADS, "all");
        DataInputStream dataInputStream = null;
        try {
            int version = inputStream.read();
            if (version == 1) {
                // Skips the 4-byte header found only in version 1.
                inputStream.skip(4);
            } else if (version != 2) {
                CommonUtils.closeQuietly(inputStream);
                CommonUtils.closeQuietly((Closeable) null);
                return;
            }
            dataInputStream = new DataInputStream(inputStream);
            // For version 1 the loop ends only when a read throws at the end of the stream. That
            // exception is rethrown and swallowed by loadDownloads, and every entry added before
            // it is kept.
            while (true) {
                if (version > 1 && (dataInputStream.readByte() != 2 || dataInputStream.readByte() != 1)) {
                    CommonUtils.closeQuietly(inputStream);
                    CommonUtils.closeQuietly(dataInputStream);
                    return;
                }
                String path = dataInputStream.readUTF();
                // Drops the 7-character scheme prefix so the path joins directly with the name.
                if (path.startsWith("file://")) {
                    path = path.substring(7);
                }
                String name = dataInputStream.readUTF();
                String contentType = dataInputStream.readUTF();
                String url = dataInputStream.readUTF();
                // Unused fields are still read so the stream stays aligned with the next entry.
                dataInputStream.readUTF();
                int downloaded = dataInputStream.readInt();
                int total = dataInputStream.readInt();
                dataInputStream.readInt();
                int legacyState = dataInputStream.readInt();
                dataInputStream.readInt();
                DownloadState downloadState;
                // Legacy codes 1, 4 and 5 become PAUSED, 2 becomes COMPLETED, and 3 or any other
                // code becomes FAILED.
                switch (legacyState) {
                    case 1:
                    case 4:
                    case 5:
                        downloadState = DownloadState.PAUSED;
                        break;
                    case 2:
                        downloadState = DownloadState.COMPLETED;
                        break;
                    case 3:
                        downloadState = DownloadState.FAILED;
                        break;
                    default:
                        downloadState = DownloadState.FAILED;
                        break;
                }
                // Imported downloads are direct and have no save URL, so their first start
                // requests one.
                AppContext.getDownloadManager().addDownload(new ObmlDownload(OperaFile.fromString(path + name), contentType, url, null, null, downloaded, total, false, 0, 0, null, null, false, null, downloadState), false, null);
            }
        } catch (Throwable th) {
            CommonUtils.closeQuietly(inputStream);
            CommonUtils.closeQuietly(dataInputStream);
            throw th;
        }
    }

    /**
     * Reads the JSON file if it exists and falls back to the legacy import only when it does not.
     * An error stops loading the remaining entries, but the DownloadInfoHolder event is posted in
     * every case.
     */
    public static void loadDownloads() {
        try {
            File file = new File(AppContext.getDataDir(), "obml_downloads");
            if (file.exists()) {
                InputStream fileInputStream = new FileInputStream(file);
                String json;
                try {
                    json = CommonUtils.readToString(fileInputStream);
                } finally {
                    fileInputStream.close();
                }
                JSONArray jSONArray = new JSONArray(json);
                for (int i = 0; i < jSONArray.length(); i++) {
                    AppContext.getDownloadManager().addDownload(new ObmlDownload(jSONArray.getJSONObject(i)), false, null);
                }
            } else {
                importAllDownloads();
            }
        } catch (Throwable th) {
            return;
        } finally {
            EventBus.post(new DownloadInfoHolder(RenderBackend.OBML));
        }
    }

    public static void saveDownloads() {
        try {
            JSONArray jSONArray = new JSONArray();
            for (DownloadItem downloadItem : Collections.unmodifiableList(AppContext.getDownloadManager().downloads)) {
                // Only persistent ObmlDownload items are saved.
                if (downloadItem.persistent && (downloadItem instanceof ObmlDownload)) {
                    jSONArray.put(((ObmlDownload) downloadItem).toJson());
                }
            }
            File dir = AppContext.getDataDir();
            File file = new File(dir, "obml_downloads");
            File tmpFile = new File(dir, "obml_downloads_tmp");
            // The list is written to a temporary file first, so a failed write leaves the existing
            // file untouched. Any error is swallowed.
            FileWriter fileWriter = new FileWriter(tmpFile);
            try {
                fileWriter.write(jSONArray.toString());
            } finally {
                fileWriter.close();
            }
            file.delete();
            tmpFile.renameTo(file);
        } catch (Throwable th) {
        }
    }

    @Override
    protected final DataTransferThread createTransferThread(TransferCallbacks listener, FileDownloader fileDownloader) {
        // OBSP mode uses ObspTransferThread; otherwise the base class's thread is used.
        return obsp ? new ObspTransferThread(fileDownloader) : super.createTransferThread(listener, fileDownloader);
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final List<String> getHeaderValues(String name) {
        List<String> list = null;
        if (this.headers == null) {
            return Collections.emptyList();
        }
        int i = 0;
        while (i < this.headers.length) {
            int next;
            // Names match without regard to case. The first match gives an immutable single-item
            // list, and later matches copy it into an ArrayList. Example:
            // {"Accept","a","accept","b"} with "ACCEPT" yields [a, b].
            if (this.headers[i].equalsIgnoreCase(name)) {
                if (list == null) {
                    list = Collections.singletonList(this.headers[i + 1]);
                } else {
                    List arrayList;
                    if (list instanceof ArrayList) {
                        arrayList = list;
                    } else {
                        arrayList = new ArrayList(list);
                    }
                    arrayList.add(this.headers[i + 1]);
                    list = arrayList;
                }
            }
            next = i + 2;
            i = next;
        }
        if (list != null) {
            return list;
        }
        return Collections.emptyList();
    }

    @Override
    protected final void onProgress(int progress) {
        super.onProgress(progress);
        scheduleSave();
    }

    @Override
    protected final void setState(DownloadState downloadState, FailureInfo failureInfo, FileDownloader fileDownloader) {
        super.setState(downloadState, failureInfo, fileDownloader);
        scheduleSave();
    }

    @Override
    protected final void discard() {
        // pause already schedules a save through setState. The second scheduleSave call merges
        // into the same pending flush.
        pause();
        this.file.deleteFile();
        this.receivedBytes = 0;
        scheduleSave();
    }

    @Override
    protected final void stop() {
        pause();
        scheduleSave();
    }

    @Override
    protected final void onResumed() {
        scheduleSave();
    }

    @Override
    protected final void onAdded(boolean enabled) {
        scheduleSave();
    }

    @Override
    protected final void prepareRequest(HttpConnection httpConnection, URL url, boolean isRedirect) throws IOException {
        // Custom headers and the payload are sent only on the first request, never on a redirect.
        if (!isRedirect) {
            if (this.headers != null) {
                for (int i = 0; i < this.headers.length; i += 2) {
                    httpConnection.setHeader(this.headers[i], this.headers[i + 1]);
                }
            }
            if (this.payload != null) {
                httpConnection.enableOutput();
                // The body is sent with a fixed length equal to the payload size, and the stream
                // is closed once it is written.
                httpConnection.setFixedLength(this.payload.length);
                OutputStream out = httpConnection.getOutputStream();
                out.write(this.payload);
                out.close();
            }
        }
    }

    @Override
    protected final void onFileMoved(OperaFile from, OperaFile to) {
    }

    @Override
    public final List<String> getHeaderNames() {
        if (this.headers == null) {
            return Collections.emptyList();
        }
        List<String> arrayList = new ArrayList(this.headers.length / 2);
        for (int i = 0; i < this.headers.length; i += 2) {
            arrayList.add(this.headers[i]);
        }
        return arrayList;
    }

    @Override
    public final boolean requestSaveUrl(Runnable runnable) {
        // Returns true only if the runnable will run when a save-URL response arrives. It returns
        // false, and does not queue the runnable, if the download is running or already has a URL.
        if (this.saveUrlRequest != null) {
            this.pendingCallbacks.add(runnable);
            return true;
        } else if (isRunning() || this.downloadUrl != null) {
            return false;
        } else {
            this.saveUrlRequest = SaveUrlService.getInstance().request(this.url, this.origin, this.withCookies ? ObmlCookies.getCookieHandle() : 0, new SaveUrlCallbacks(this, (byte) 0));
            if (this.saveUrlRequest == null) {
                return false;
            }
            this.pendingCallbacks.add(runnable);
            return true;
        }
    }

    @Override
    public final String getModeName() {
        return this.obsp ? "OBSP" : "direct (with headers)";
    }

    @Override
    public final boolean hasTriedOtherMode() {
        return this.hasTriedOtherMode;
    }

    @Override
    public final String getTitleUrl() {
        return this.url;
    }

    @Override
    public final long getRatio() {
        // The divisor is at least 1 to avoid division by zero. Example: 5000 bytes with activeTime
        // 0 gives 5000.
        return this.receivedBytes / Math.max(this.activeTime, 1);
    }

    @Override
    public final String getObspId() {
        return this.obspId;
    }

    @Override
    protected final void pause() {
        // Cancels both the transfer and the save-URL request. The save-URL request is cleared so a
        // later start can issue a new one.
        setState(DownloadState.PAUSED, null, null);
        if (this.downloadRequest != null) {
            this.downloadRequest.cancel();
        }
        if (this.saveUrlRequest != null) {
            this.saveUrlRequest.cancel();
            this.saveUrlRequest = null;
        }
    }

    @Override
    protected final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = super.toJson();
        jSONObject.put("url", this.url);
        jSONObject.put("saveUrl", this.downloadUrl);
        jSONObject.put("obsp", this.obsp);
        jSONObject.put("hasTriedOtherMode", this.hasTriedOtherMode);
        jSONObject.put("origin", this.origin);
        jSONObject.put("status", this.state.ordinal());
        if (this.headers != null) {
            jSONObject.put("headers", new JSONArray(Arrays.asList(this.headers)));
        }
        if (this.payload != null) {
            jSONObject.put("payload", Base64.encodeToString(this.payload, 3));
        }
        if (this.obspId != null) {
            jSONObject.put("obspId", this.obspId);
        }
        return jSONObject;
    }

    @Override
    protected final void start() {
        // Clears the retry flags so each start gets a fresh round of retries.
        this.saveUrlChecked = false;
        this.saveUrlVerified = false;
        this.lastError = null;
        startRequest();
    }
}
