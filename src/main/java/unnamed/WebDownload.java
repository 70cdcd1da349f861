/*
 * Download of a URL on behalf of the WebView, with its progress kept in an integer status and
 * mirrored to the base class through setState. It can be built fresh or restored from saved JSON,
 * and every status change through updateStatus asks DownloadManager to schedule a save. Its
 * requests carry the WebView cookies for the URL and, except for ajax requests, the referrer.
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

public final class WebDownload extends DownloadItem {
    String referrer;
    /**
     * One of the DownloadStatus constants; CANCELED and REMOVED count as finished.
     */
    int status = DownloadStatus.PENDING;

    public WebDownload(String url, String displayName, String referrer, boolean userSetFileName, String userAgent, long size, String mimeType, OperaFile file) {
        super(userSetFileName, url, displayName, file, mimeType);
        this.referrer = referrer;
        this.size = size;
        this.userAgent = userAgent;
        setState(DownloadStatus.toState(status), getFailureInfo(), getDownloadThread());
        // A DownloadThread2 is created here only when the file name was not set by the user.
        if (!userSetFileName) {
            downloadThread = new DownloadThread2(new WebDownloadCallbacks(this), this, true, null);
        }
    }

    public WebDownload(JSONObject origin) {
        super(origin);
        this.referrer = origin.optString("referrer", null);
        // Status is saved one lower than its in-memory value (see toJson) and looked up through
        // DownloadStatus.values(); a missing key falls back to PENDING - 1.
        status = DownloadStatus.values()[origin.optInt("status", DownloadStatus.PENDING - 1)];
        // Downloads that were running when saved are restored as paused
        if (status == DownloadStatus.RUNNING) {
            status = DownloadStatus.PAUSED;
        }
        setState(DownloadStatus.toState(status), getFailureInfo(), getDownloadThread());
    }

    void updateStatus(int status, FailureInfo error, DownloadThread2 f) {
        this.status = status;

        // Once the download is complete, a data URL is shortened with StringUtils.shortenDataUrl
        // before the save below records it.
        if (
                (this.status == DownloadStatus.COMPLETED) &&
                StringUtils.isDataUrl(this.url)
        ) {
            this.url = StringUtils.shortenDataUrl(this.url);
        }

        DownloadManager.getInstance().scheduleSave();
        // The new status is kept even when the download is finished, but the state is not pushed.
        // cancelDownload, for example, reaches setState with PAUSED and then only records
        // CANCELED.
        if (!isFinished()) {
            setState(DownloadStatus.toState(status), error, f);
        }
    }

    @Override
    protected final void replaceFile(OperaFile current, OperaFile target) {
        // While a thread exists it is retargeted instead of the file on disk being renamed; with
        // no thread, an existing file is renamed.
        if (downloadThread != null) {
            downloadThread.target = target;
        } else if (current.exists()) {
            current.renameTo(target);
        }
    }

    @Override
    protected final void pauseDownload() {
        // Only RUNNING or FAILED downloads can be paused; other states are left as they are.
        if (status == DownloadStatus.RUNNING || status == DownloadStatus.FAILED) {
            if (downloadThread != null) {
                downloadThread.cancel();
            }
            updateStatus(DownloadStatus.PAUSED, null, null);
        }
    }

    @Override
    protected final void resumeDownload() {
        if (status == DownloadStatus.PENDING || status == DownloadStatus.PAUSED || status == DownloadStatus.FAILED || status == DownloadStatus.CANCELED) {
            // A thread that is still running is reused; otherwise a new one is created and given
            // the previous thread.
            if (downloadThread == null || !downloadThread.isRunning()) {
                downloadThread = new DownloadThread2(new WebDownloadCallbacks(this), this, false, downloadThread);
            }
            updateStatus(DownloadStatus.RUNNING, null, null);
        }
    }

    @Override
    protected final void cancelDownload() {
        // Pausing first stops a running thread and records PAUSED before CANCELED; then the
        // partial file is deleted.
        pauseDownload();
        updateStatus(DownloadStatus.CANCELED, null, null);
        if (downloadThread != null) {
            downloadThread.cancel();
        }
        file.delete();
    }

    @Override
    protected final void abortDownload() {
        // Works like cancelDownload but records REMOVED and keeps the file on disk.
        pauseDownload();
        updateStatus(DownloadStatus.REMOVED, null, null);
        if (downloadThread != null) {
            downloadThread.cancel();
        }
    }

    public final boolean isFinished() {
        return status == DownloadStatus.CANCELED || status == DownloadStatus.REMOVED;
    }

    @Override
    protected final void setActive(boolean active) {
        super.setActive(active);
        DownloadManager mgr = DownloadManager.getInstance();
        if (active) {
            // Active downloads go to the front of the manager's list.
            mgr.downloads.add(0, this);
            mgr.scheduleSave();
        }
    }

    @Override
    protected final void addHeaders(HttpConnection connection, URL url, boolean ajax) throws IOException {
        String cookies = CookieManager.getInstance().getCookie(url.toString());
        if (!TextUtils.isEmpty(cookies)) {
            connection.setHeader("cookie", cookies);
        }
        // The referer header is left out for ajax requests.
        if (!ajax && !TextUtils.isEmpty(this.referrer)) {
            connection.setHeader("referer", this.referrer);
        }
    }

    @Override
    public final List<String> getHeaderNames() {
        List<String> headers = new ArrayList<>();
        if (!TextUtils.isEmpty(this.referrer)) {
            headers.add("referer");
        }
        if (!TextUtils.isEmpty(CookieManager.getInstance().getCookie(url))) {
            headers.add("cookie");
        }
        return headers;
    }

    @Override
    public final List<String> getHeaderValues(String fieldName) {
        // Header names are compared in lower case under Locale.US, so "Referer" and "REFERER" both
        // match.
        if (!TextUtils.isEmpty(this.referrer) && fieldName.toLowerCase(Locale.US).equals("referer")) {
            return Collections.singletonList(this.referrer);
        }
        if (fieldName.toLowerCase(Locale.US).equals("cookie")) {
            String cookies = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookies)) {
                return Collections.singletonList(cookies);
            }
        }
        return Collections.emptyList();
    }

    @Override
    public final String getSource() {
        return "Webview";
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    protected final JSONObject toJson() {
        JSONObject result;

        try {
            result = super.toJson();
            result.put("referrer", referrer);
            result.put("url", this.url);
            result.put("userAgent", this.userAgent);
            result.put("status", status - 1);
        } catch (JSONException e) {
            // A null result makes serializeDownloads leave this download out of the saved list.
            result = null;
        }

        return result;
    }

    @Override
    protected final void onRemoved() {
        DownloadManager.getInstance().scheduleSave();
    }
}
