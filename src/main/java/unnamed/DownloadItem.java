package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One download: its file, source URL, byte counts and state. Subclasses supply the transfer
 * (ObmlDownload, WebviewDownload) through the hooks start, pause, discard, stop, onResumed and
 * onFileMoved. State and progress changes are posted as StateEvent and DownloadProgressEvent.
 */
public abstract class DownloadItem {
    private static long nextId;

    public final long id;
    public OperaFile file;
    public String downloadUrl;
    public String referrer;
    public String mimeType;
    public String userAgent;
    /** Name the server suggested (Content-Disposition or a "filename" header). */
    public String fileName;
    /** False while the download is swiped away and its removal can still be undone: lists hide it. */
    public boolean active = true;
    /** The feature that asked for the download ("video_hub" for the video hub), or null. */
    public String category;
    /** True when the file name came with the request, so the server may not rename it. */
    final boolean nameFixed;
    String etag;
    String lastModified;
    public long totalBytes = -1;
    public long receivedBytes;
    public DownloadState state = DownloadState.PAUSED;
    private FailureInfo failure;
    private FileDownloader downloader;
    int downloadKind;
    HttpMethod method = HttpMethod.GET;
    public boolean allowInsecure;
    /** Set by FileDownloader when it threw away earlier bytes and started over. */
    boolean connected;
    boolean resumable = true;
    public boolean persistent;
    public boolean restored;
    public boolean added;
    public boolean opened;
    /** Set when the player closes on this item without handing it on (FullscreenVideoFragment). */
    public boolean dismissed;
    public boolean wifiOnly;
    boolean pausedByUser;
    boolean scheduled;
    /** Started by the page's own request rather than by a link. */
    boolean synchronous;
    public boolean showNotification = true;
    /** Open the file once the download completes (the confirmation sheet's download-and-open). */
    public boolean autoOpen;
    public long startTime;
    long completionTime;
    /** Milliseconds spent IN_PROGRESS before the current run. */
    long activeTime;
    private long runningSince = -1;
    PlaybackObserver playbackObserver;
    // For the statistics' download record (DownloadFinishedEvent): the current run (source) and
    // the one before a restart, counts of pauses, resumes, restarts, errors and interruptions
    // (pauses not by the user), redirects followed, and where the last failure stopped (-1: none).
    public DownloadAttempt source = new DownloadAttempt();
    public DownloadAttempt previousAttempt;
    public int pauseCount, resumeCount, retryCount, errorCount, interruptionCount, redirectCount;
    public boolean hasRedirect, wasPaused, isPrivate;
    public long bytesAtFailure = -1, timeAtFailure = -1;
    public boolean playbackFailed;
    /** A type found from the content itself; nothing detects one yet, so the server's type stands. */
    String detectedMimeType;

    protected DownloadItem(boolean nameFixed, String downloadUrl, String referrer, OperaFile file, String mimeType) {
        this.id = ++nextId;
        this.nameFixed = nameFixed;
        this.downloadUrl = downloadUrl;
        this.referrer = referrer;
        this.file = file;
        this.mimeType = mimeType;
        this.startTime = System.currentTimeMillis();
    }

    protected DownloadItem(JSONObject json) {
        this(json.optBoolean("nameFixed"), json.optString("url", null), json.optString("referrer", null),
                OperaFile.fromString(json.optString("file")), json.optString("mimeType", null));
        this.userAgent = json.optString("userAgent", null);
        this.category = json.optString("category", null);
        this.etag = json.optString("etag", null);
        this.lastModified = json.optString("lastModified", null);
        this.totalBytes = json.optLong("totalBytes", -1);
        this.receivedBytes = json.optLong("receivedBytes");
        this.activeTime = json.optLong("activeTime");
        this.startTime = json.optLong("startTime", startTime);
        this.completionTime = json.optLong("completionTime");
        this.failure = FailureInfo.fromJson(json.optJSONObject("failure"));
        this.persistent = true;
        this.restored = true;
    }

    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("nameFixed", nameFixed);
        json.put("url", downloadUrl);
        json.put("referrer", referrer);
        json.put("file", file.getUri().toString());
        json.put("mimeType", mimeType);
        json.put("userAgent", userAgent);
        json.put("category", category);
        json.put("etag", etag);
        json.put("lastModified", lastModified);
        json.put("totalBytes", totalBytes);
        json.put("receivedBytes", receivedBytes);
        json.put("activeTime", getActiveTime());
        json.put("startTime", startTime);
        json.put("completionTime", completionTime);
        if (failure != null) {
            json.put("failure", failure.toJson());
        }
        return json;
    }

    /** Starts or resumes the transfer; the subclass moves the state to IN_PROGRESS. */
    protected abstract void start();

    protected abstract void pause();

    /** Stops the transfer and drops what was downloaded. */
    protected abstract void discard();

    /** Stops the transfer for good, keeping the file. */
    protected abstract void stop();

    /** Something that is saved with the download changed. */
    protected abstract void onResumed();

    protected abstract void onFileMoved(OperaFile from, OperaFile to);

    public abstract List<String> getHeaderValues(String name);

    public abstract List<String> getHeaderNames();

    /** Called when the download joins (true) or leaves the download list. */
    protected void onAdded(boolean added) {
        this.added = added;
    }

    protected void prepareRequest(HttpConnection connection, URL url, boolean isRedirect) throws IOException {
    }

    /** A data: URL carries its bytes itself; anything else is fetched over HTTP. */
    protected DataTransferThread createTransferThread(TransferCallbacks listener, FileDownloader fileDownloader) {
        return getUrl().startsWith("data:") ? new InMemoryStreamSource(fileDownloader) : new HttpDownloadTask(listener, fileDownloader);
    }

    /** The data: URL whose bytes InMemoryStreamSource serves. */
    final String getData() {
        return getUrl();
    }

    /** Asks for a fresh source URL before runnable runs; false when none is asked for. */
    public boolean requestSaveUrl(Runnable runnable) {
        return false;
    }

    public String getUrl() {
        return downloadUrl;
    }

    /** How the bytes are fetched, for statistics. */
    public String getModeName() {
        return "direct";
    }

    public boolean hasTriedOtherMode() {
        return false;
    }

    public String getTitleUrl() {
        return getUrl();
    }

    /** Bytes per millisecond spent downloading. */
    public long getRatio() {
        return getSpeed() / 1000;
    }

    public String getObspId() {
        return null;
    }

    public final void resume() {
        pausedByUser = false;
        if (state != DownloadState.IN_PROGRESS && state != DownloadState.COMPLETED) {
            if (receivedBytes > 0) {
                resumeCount++;
            }
            start();
        }
    }

    /** The user paused; such a download is not resumed when the network comes back. */
    public final void pause(boolean byUser) {
        pausedByUser = byUser;
        if (state == DownloadState.IN_PROGRESS) {
            pauseCount++;
            wasPaused = true;
            if (!byUser) {
                interruptionCount++;
            }
            pause();
        }
    }

    public final void cancel() {
        onAdded(false);
        stop();
    }

    public final void delete() {
        onAdded(false);
        discard();
        file.deleteFile();
    }

    protected void setState(DownloadState state, FailureInfo failure, FileDownloader downloader) {
        this.failure = failure;
        this.downloader = downloader;
        if (this.state == state) {
            return;
        }
        if (this.state == DownloadState.IN_PROGRESS) {
            activeTime = getActiveTime();
            runningSince = -1;
        } else if (state == DownloadState.IN_PROGRESS) {
            runningSince = SystemClock.elapsedRealtime();
            source.begin();
        }
        if (state == DownloadState.FAILED) {
            errorCount++;
            bytesAtFailure = receivedBytes;
            timeAtFailure = getActiveTime();
            source.error = failure != null ? failure.error : null;
        }
        if (state == DownloadState.COMPLETED) {
            completionTime = System.currentTimeMillis();
        }
        this.state = state;
        EventBus.post(new StateEvent(this, state));
    }

    final void setErrorState(DownloadState state, DownloadError error, String message) {
        setState(state, FailureInfo.create(error, message), downloader);
    }

    public final void setReceivedBytes(long bytes) {
        receivedBytes = bytes;
        onProgress(totalBytes > 0 ? (int) (bytes * 100 / totalBytes) : 0);
    }

    protected void onProgress(int percent) {
        EventBus.post(new DownloadProgressEvent(this));
    }

    /** Moves the download to another file; a running transfer writes on into the new one. */
    public final void setFile(OperaFile target) {
        OperaFile from = file;
        file = target;
        onFileMoved(from, target);
        notifyChanged();
    }

    /** Moves the download into the folder dir under its own name (numbered when the name is taken). */
    public final void moveTo(OperaFile dir) {
        setFile(DownloadUtils.getUniqueFile(dir, file.getName()));
    }

    /** Saves this download's state through writer (DeferredRunnable). */
    final void writeState(ItemStateWriter writer) {
        writer.write();
    }

    final void notifyChanged() {
        onResumed();
        EventBus.post(new DownloadChangedEvent(this));
    }

    final void setContentType(String contentType) {
        int semicolon = contentType.indexOf(';');
        mimeType = (semicolon < 0 ? contentType : contentType.substring(0, semicolon)).trim();
    }

    final void setServerFileName(String name) {
        if (name != null && !nameFixed) {
            fileName = name;
        }
    }

    public final void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    final void setPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }

    final void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    final void markSynchronous() {
        synchronous = true;
    }

    final void enableWifiOnly() {
        wifiOnly = true;
    }

    final void prepareForRestore() {
        restored = true;
    }

    /** Back to the start: no bytes, no error, not listed. */
    final void prepareRestart() {
        retryCount++;
        previousAttempt = source;
        source = new DownloadAttempt();
        receivedBytes = 0;
        totalBytes = -1;
        activeTime = 0;
        runningSince = -1;
        added = false;
        setState(DownloadState.PAUSED, null, null);
    }

    final void clearError() {
        failure = null;
    }

    /** Unfinished downloads are kept so that they can resume after a restart. */
    final boolean needsSaving() {
        return state != DownloadState.COMPLETED;
    }

    public final boolean isRunning() {
        return state == DownloadState.IN_PROGRESS;
    }

    public final boolean isFinished() {
        return state == DownloadState.COMPLETED;
    }

    /** Marks whether the download failed while a player played it (DownloadSubscriber). */
    public final void setFailed(boolean failed) {
        playbackFailed = failed;
    }

    /** A video or audio download (getSource), which the media links screen lists. */
    public final boolean isMedia() {
        return getSource() != AddressInfo.NONE;
    }

    /** Waiting to go on by itself: paused but not by the user, or failed on a passing error. */
    public final boolean isResumable() {
        if (!resumable || pausedByUser) {
            return false;
        }
        return state == DownloadState.PAUSED || (state == DownloadState.FAILED && failure != null && failure.error.retryable);
    }

    /** Stopped by something other than the user (the app was closed, the network went away). */
    public final boolean isInterrupted() {
        return state == DownloadState.PAUSED && !pausedByUser;
    }

    public final boolean isHidden() {
        return file == null || !file.exists() && state == DownloadState.COMPLETED;
    }

    public final DownloadState getState() {
        return state;
    }

    public final FailureInfo getFailure() {
        return failure;
    }

    public final DownloadError getError() {
        return failure != null ? failure.error : null;
    }

    public final FileDownloader getDownloader() {
        return downloader;
    }

    public final long getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** Media kind by MIME type: the player opens video and audio, the notification shows it. */
    public final AddressInfo getSource() {
        String type = getMimeType();
        if (type == null) {
            return AddressInfo.NONE;
        }
        return type.startsWith("video/") ? AddressInfo.VIDEO : type.startsWith("audio/") ? AddressInfo.AUDIO : AddressInfo.NONE;
    }

    public final String getReferer() {
        return referrer;
    }

    /** A playlist download can be read once its file is complete. */
    public final boolean isPlaylistLoaded() {
        return state == DownloadState.COMPLETED;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final String getEtag() {
        return etag;
    }

    public final String getLastModified() {
        return lastModified;
    }

    /** Extra request headers; subclasses add theirs in prepareRequest. */
    public final Map<String, String> getRequestHeaders() {
        return Collections.emptyMap();
    }

    /** A type given up front: a server answering with HTML instead fails the download. */
    public final String getExpectedMimeType() {
        return mimeType;
    }

    public final String getTitle() {
        return file.getName();
    }

    public String getDisplayName() {
        return file.getDisplayName();
    }

    public final Uri getUri() {
        return file.getUri();
    }

    public final long getSize() {
        return totalBytes;
    }

    /** Fraction done, 0 while the size is unknown. */
    public final double getProgress() {
        return totalBytes > 0 ? Math.min(1d, (double) receivedBytes / totalBytes) : 0d;
    }

    public final long getRemainingBytes() {
        return Math.max(0, totalBytes - receivedBytes);
    }

    private long getActiveTime() {
        return runningSince < 0 ? activeTime : activeTime + SystemClock.elapsedRealtime() - runningSince;
    }

    /** Bytes per second over the time spent downloading. */
    public final long getSpeed() {
        long time = getActiveTime();
        return time > 0 ? receivedBytes * 1000 / time : 0;
    }

    public final long getStartTime() {
        return startTime;
    }

    /** True while the media player plays this download. */
    public final boolean isActiveInPlayer() {
        return MediaPlaybackController.getInstance().currentItem() == this;
    }

    /** Follows this download's playback (a row's ticker); null stops following. */
    public final void setProgressListener(PlaybackObserver observer) {
        if (playbackObserver != null) {
            playbackObserver.detach();
        }
        playbackObserver = observer;
        MediaControllerCompat controller = MediaPlaybackController.getInstance().mediaController;
        if (observer != null && controller != null) {
            observer.attach(controller);
        }
    }

    /** Seconds spent downloading. */
    public final long getDurationSeconds() {
        return getActiveTime() / 1000;
    }

    /** How the download was fetched for the statistics: 0 plain, CommonUtils.OBML_DOWNLOAD_KIND from an OBML page. */
    public final int getSourceType() {
        return downloadKind;
    }

    public final boolean hasDetectedMimeType() {
        return detectedMimeType != null;
    }

    public final String getDetectedMimeType() {
        return detectedMimeType;
    }

    public final String getHttpMethod() {
        return method.name();
    }

    public final String getFailureReason() {
        return failure != null ? failure.message : null;
    }

    /** HttpDownloadTask followed a redirect. */
    final void onRedirect() {
        hasRedirect = true;
        redirectCount++;
    }

    public final long getCompletionTime() {
        return completionTime;
    }
}
