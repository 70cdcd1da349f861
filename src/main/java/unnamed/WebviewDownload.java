/*
 * A download started from WebView. It tracks its status, builds request headers from its referrer
 * and WebView cookies, and saves itself as JSON. Every status change goes through updateStatus.
 * That method asks DownloadManager to schedule a save, and updates the shown state unless the
 * download is cancelled or removed. A FileDownloader does the transfer and reports back through
 * WebviewDownloadListener. start reuses the existing downloader when it can resume.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebviewDownload extends DownloadItem {
    /**
     * toJson writes this value minus one. The JSON constructor maps the stored number back through
     * DownloadStatus.values() and defaults to NEW - 1.
     */
    int status = DownloadStatus.NEW;
    String referrer;
    FileDownloader downloader;

    /**
     * fileName is only passed on; the file was created under it.
     */
    public WebviewDownload(String url, String fileName, String referrer, boolean hasContentDisposition, String userAgent, long size, String mimeType, OperaFile file) {
        super(hasContentDisposition, url, fileName, file, mimeType);
        this.referrer = referrer;
        this.totalBytes = size;
        this.userAgent = userAgent;
        setState(DownloadStatus.toState(this.status), getFailure(), getDownloader());
        // Downloads without a content disposition get a FileDownloader here. Others get one only
        // when start runs.
        if (!hasContentDisposition) {
            this.downloader = new FileDownloader(new WebviewDownloadListener(this, (byte) 0), this, true, null);
        }
    }

    public WebviewDownload(JSONObject o) {
        super(o);
        this.referrer = o.optString("referrer", null);
        this.status = DownloadStatus.values()[o.optInt("status", DownloadStatus.NEW - 1)];
        // A download saved in the middle of a transfer comes back paused, because no downloader
        // exists after loading.
        if (this.status == DownloadStatus.IN_PROGRESS) {
            this.status = DownloadStatus.PAUSED;
        }
        setState(DownloadStatus.toState(this.status), getFailure(), getDownloader());
    }

    /**
     * updateStatus skips setState for cancelled and removed downloads, so they keep their last
     * shown state.
     */
    final boolean canDuplicate() {
        return this.status == DownloadStatus.CANCELLED || this.status == DownloadStatus.REMOVED;
    }

    final void updateStatus(int status, FailureInfo t, FileDownloader downloader) {
        this.status = status;
        // On completion, the url is normalized only when StringUtils reports that it needs it.
        if (this.status == DownloadStatus.COMPLETED && StringUtils.needsNormalization(this.downloadUrl)) {
            this.downloadUrl = StringUtils.normalizeUrl(this.downloadUrl);
        }
        // A save is scheduled for every status change, before the state check, so cancelled and
        // removed statuses are saved too.
        DownloadManager.getInstance().scheduleSave();
        if (!canDuplicate()) {
            setState(DownloadStatus.toState(status), t, downloader);
        }
    }

    @Override
    public final List<String> getHeaderValues(String name) {
        // Header names match without regard to case, using Locale.US lowercasing. An empty
        // referrer or an empty cookie string gives an empty list.
        if (!TextUtils.isEmpty(this.referrer) && name.toLowerCase(Locale.US).equals("referer")) {
            return Collections.singletonList(this.referrer);
        }
        if (name.toLowerCase(Locale.US).equals("cookie")) {
            String cookies = CookieManager.getInstance().getCookie(this.downloadUrl);
            if (!TextUtils.isEmpty(cookies)) {
                return Collections.singletonList(cookies);
            }
        }
        return Collections.emptyList();
    }

    @Override
    protected final void prepareRequest(HttpConnection connection, URL url, boolean redirect) throws IOException {
        // Cookies are looked up for each request url, so a redirect gets the cookies of its own
        // url. The referer is sent only on the first, non-redirect request.
        String cookie = CookieManager.getInstance().getCookie(url.toString());
        if (!TextUtils.isEmpty(cookie)) {
            connection.addHeader("cookie", cookie);
        }
        if (!redirect && !TextUtils.isEmpty(this.referrer)) {
            connection.addHeader("referer", this.referrer);
        }
    }

    @Override
    protected final void onFileMoved(OperaFile oldFile, OperaFile newFile) {
        // While a downloader exists, only its target file is changed. Otherwise an existing
        // readable file is moved.
        if (this.downloader != null) {
            this.downloader.file = newFile;
        } else if (oldFile.canRead()) {
            oldFile.moveTo(newFile);
        }
    }

    @Override
    protected final void onAdded(boolean successful) {
        super.onAdded(successful);
        DownloadManager manager = DownloadManager.getInstance();
        if (successful) {
            // Inserted at the front, so the manager's list stays newest first.
            manager.downloads.add(0, this);
            manager.scheduleSave();
        }
    }

    @Override
    protected final void pause() {
        // Only an in-progress or failed download is paused. Any other status is left unchanged.
        if (this.status == DownloadStatus.IN_PROGRESS || this.status == DownloadStatus.FAILED) {
            if (this.downloader != null) {
                this.downloader.cancel();
            }
            updateStatus(DownloadStatus.PAUSED, null, null);
        }
    }

    @Override
    protected final void start() {
        if (this.status == DownloadStatus.NEW || this.status == DownloadStatus.PAUSED || this.status == DownloadStatus.FAILED || this.status == DownloadStatus.CANCELLED) {
            // A new FileDownloader is made when none exists or when resuming fails, and the old
            // one is passed to it.
            if (this.downloader == null || !this.downloader.resumeDownload()) {
                this.downloader = new FileDownloader(new WebviewDownloadListener(this, (byte) 0), this, false, this.downloader);
            }
            updateStatus(DownloadStatus.IN_PROGRESS, null, null);
        }
    }

    @Override
    protected final void discard() {
        // pause cancels a running transfer and records PAUSED, then CANCELLED replaces it. Each
        // step schedules a save. The later cancel covers a downloader that pause skipped, such as
        // one in NEW status.
        pause();
        updateStatus(DownloadStatus.CANCELLED, null, null);
        if (this.downloader != null) {
            this.downloader.cancel();
        }
        // The file is deleted here, while stop keeps it.
        this.file.deleteFile();
    }

    @Override
    protected final void stop() {
        pause();
        updateStatus(DownloadStatus.REMOVED, null, null);
        if (this.downloader != null) {
            this.downloader.cancel();
        }
    }

    @Override
    public final List<String> getHeaderNames() {
        List<String> names = new ArrayList();
        if (!TextUtils.isEmpty(this.referrer)) {
            names.add("referer");
        }
        // Uses the same downloadUrl cookie lookup as getHeaderValues, so names and values agree.
        if (!TextUtils.isEmpty(CookieManager.getInstance().getCookie(this.downloadUrl))) {
            names.add("cookie");
        }
        return names;
    }

    @Override
    public final String getModeName() {
        return "Webview";
    }

    @Override
    public final String getUrl() {
        return this.downloadUrl;
    }

    @Override
    protected final JSONObject toJson() {
        JSONObject object;
        try {
            object = super.toJson();
            object.put("referrer", this.referrer);
            object.put("url", this.downloadUrl);
            object.put("userAgent", this.userAgent);
            object.put("status", this.status - 1);
        } catch (JSONException e) {
            // A JSON failure returns null instead of a partial object.
            object = null;
        }
        return object;
    }

    @Override
    protected final void onResumed() {
        // Only schedules a save; the status is left as it is.
        DownloadManager.getInstance().scheduleSave();
    }
}
