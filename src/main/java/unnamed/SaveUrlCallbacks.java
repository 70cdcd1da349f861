package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SaveUrlCallbacks implements SaveUrlListener {
    final ObmlDownload download;

    private SaveUrlCallbacks(ObmlDownload download) {
        this.download = download;
    }

    SaveUrlCallbacks(ObmlDownload download, byte ignored) {
        this(download);
    }

    @Override
    public final void onSaveUrl(String url, String saveUrl, boolean obsp, long contentLength, int method, String[] headers, byte[] payload, String obspId) {
        boolean changed = true;
        this.download.saveUrlRequest = null;
        String selectedUrl = obsp ? url : saveUrl;
        HttpMethod httpMethod = HttpMethod.fromOrdinal(method);
        if (this.download.saveUrlVerified || (TextUtils.equals(selectedUrl, this.download.downloadUrl) && obsp == this.download.obsp && contentLength == this.download.totalBytes && httpMethod == this.download.method && Arrays.equals(headers, this.download.headers) && Arrays.equals(payload, this.download.payload))) {
            changed = false;
        }
        this.download.obsp = obsp;
        this.download.downloadUrl = selectedUrl;
        this.download.obspPendingUrl = null;
        this.download.totalBytes = contentLength;
        this.download.method = httpMethod;
        this.download.headers = headers;
        this.download.payload = payload;
        this.download.obspId = obspId;
        this.download.applyObspUrl(url, saveUrl);
        if (this.download.isRunning()) {
            this.download.saveUrlVerified = true;
            if (changed) {
                this.download.startRequest();
            } else if (this.download.lastError == null) {
                this.download.setErrorState(DownloadState.FAILED, DownloadError.RESTART_NOT_SUPPORTED, null);
            } else {
                this.download.setErrorState(DownloadState.FAILED, this.download.lastError.error, this.download.lastError.message);
            }
        }
        List<Runnable> arrayList = new ArrayList(this.download.pendingCallbacks);
        this.download.pendingCallbacks.clear();
        for (Runnable callback : arrayList) {
            callback.run();
        }
    }

    @Override
    public final void onError(boolean disconnected, char obmlStatus, int httpStatus) {
        DownloadError error;
        this.download.saveUrlRequest = null;
        if (this.download.isRunning()) {
            if (disconnected) {
                error = DownloadError.CONNECTION_DISCONNECTED;
            } else {
                switch (obmlStatus) {
                    case 'O':
                        if (httpStatus == 200 || httpStatus == 206) {
                            error = DownloadError.UNHANDLED_ERROR;
                            break;
                        } else if (DownloadUtils.isGoneStatus(httpStatus)) {
                            error = DownloadError.HTTP_GONE;
                            break;
                        }
                        error = DownloadError.UNHANDLED_SERVER_STATUS;
                        break;
                    case 'c':
                        if (Uri.parse(this.download.getUrl()).getHost().contains("xvideos")) {
                            error = DownloadError.SERVER_GONE;
                            break;
                        } else if (DownloadUtils.isGoneStatus(httpStatus)) {
                            error = DownloadError.HTTP_GONE;
                            break;
                        }
                        error = DownloadError.UNHANDLED_SERVER_STATUS;
                        break;
                    default:
                        if (DownloadUtils.isGoneStatus(httpStatus)) {
                            error = DownloadError.HTTP_GONE;
                            break;
                        }
                        error = DownloadError.UNHANDLED_SERVER_STATUS;
                        break;
                }
            }
            this.download.setErrorState(DownloadState.FAILED, error, "OBML:" + (obmlStatus == '\u0000' ? '0' : obmlStatus) + " HTTP:" + httpStatus);
        }
        List<Runnable> arrayList = new ArrayList(this.download.pendingCallbacks);
        this.download.pendingCallbacks.clear();
        for (Runnable callback : arrayList) {
            callback.run();
        }
    }
}
