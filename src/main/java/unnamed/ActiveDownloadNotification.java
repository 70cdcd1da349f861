/*
 * Builds the notification for one download, refreshing a custom view's title, detail text, status
 * icon, progress bars and click targets from the download's current state. DownloadNotifier keeps
 * one instance per download and calls buildNotification each time it posts. The notifier's
 * throttling reads lastUpdateTime and progressPercent, and its removeDownload sets dismissed. The
 * pause, resume, show and open intents are made once in the constructor, so every rebuild reuses
 * them. The one-shot delete intent is re-created through initActions after a dismissal.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.opera.android.downloads.DownloadNotifierReceiver;

final class ActiveDownloadNotification extends DownloadNotificationBase {
    final DownloadItem download;
    final DownloadNotifier notifier;
    /**
     * Set by DownloadNotifier.removeDownload when the notification is cancelled; the next
     * buildNotification clears it and re-arms the delete intent.
     */
    public boolean dismissed;
    /**
     * Wall-clock creation time, passed to setWhen so the shown timestamp stays fixed across
     * rebuilds.
     */
    public final long createdTime;
    /**
     * elapsedRealtime of the last buildNotification; the progress listener skips updates that come
     * less than 1000 ms after it.
     */
    public long lastUpdateTime;
    /**
     * Starts at -1 so it never equals a computed percent, which is 0 to 100 for progress 0 to 1,
     * and the first progress event is never skipped as unchanged.
     */
    public int progressPercent;
    private final PendingIntent showIntent;
    private final PendingIntent openIntent;
    private final PendingIntent pauseIntent;
    private final PendingIntent resumeIntent;

    public ActiveDownloadNotification(DownloadNotifier notifier, Context context, DownloadItem item) {
        super(context);
        this.lastUpdateTime = 0;
        this.progressPercent = -1;
        this.createdTime = System.currentTimeMillis();
        this.notifier = notifier;
        this.download = item;
        this.builder.setWhen(this.createdTime);
        // Each intent carries the download's file URI as data, so every download gets its own
        // pending intent even though the request code is always 0.
        this.pauseIntent = DownloadNotifier.createDownloadIntent(this.context, this.download, "com.opera.android.action.PAUSE_DOWNLOAD", 0);
        this.resumeIntent = DownloadNotifier.createDownloadIntent(this.context, this.download, "com.opera.android.action.RESUME_DOWNLOAD", 0);
        this.showIntent = DownloadNotifier.createShowDownloadsIntent(this.context, this.download);
        // Opens the finished file: the receiver gets the file URI together with its MIME type, and
        // FLAG_ONE_SHOT lets the pending intent fire once.
        Intent openDownloadIntent = new Intent(this.context, DownloadNotifierReceiver.class);
        openDownloadIntent.setAction("com.opera.android.action.OPEN_DOWNLOAD");
        openDownloadIntent.setDataAndType(this.download.file.getUri(), this.download.getMimeType());
        this.openIntent = PendingIntent.getBroadcast(this.context, 0, openDownloadIntent, PendingIntent.FLAG_ONE_SHOT);
        initActions();
    }

    /**
     * Re-arms the one-shot delete intent and redraws the source icon and tint. lastIcon is reset
     * to 0 so the next setIcon with a nonzero id always redraws.
     */
    private void initActions() {
        this.builder.setDeleteIntent(DownloadNotifier.createDownloadIntent(this.context, this.download, "com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED", PendingIntent.FLAG_ONE_SHOT));
        setSource(this.download.getSource());
        this.lastIcon = 0;
    }
    /**
     * A size of 0 or less means the total is unknown, so both bars are hidden. Otherwise paused
     * downloads use the second bar and every other state the first. The chosen bar gets max 100
     * and the given percent with visibility 0 (View.VISIBLE); the other gets 8 (View.GONE).
     */
    private void updateProgress(int progress) {
        if (this.download.getSize() <= 0) {
            hideProgress();
        } else {
            int progressId;
            switch (this.download.getState()) {
                case PAUSED:
                    progressId = 2131755361;
                    break;
                case IN_PROGRESS:
                    progressId = 2131755360;
                    break;
                default:
                    progressId = 2131755360;
            }
            this.remoteViews.setProgressBar(progressId, 100, progress, false);
            this.remoteViews.setViewVisibility(2131755360, progressId == 2131755360 ? 0 : 8);
            this.remoteViews.setViewVisibility(2131755361, progressId == 2131755361 ? 0 : 8);
        }
    }
    private void hideProgress() {
        this.remoteViews.setViewVisibility(2131755360, 8);
        this.remoteViews.setViewVisibility(2131755361, 8);
    }
    /**
     * Rebuilds the whole notification from the download's state and returns it; the caller posts
     * it. Progress is rounded to a whole percent: 0.456 gives 45.6, rounded to 46, which is also
     * stored in progressPercent.
     */
    final Notification buildNotification() {
        String detail = null;
        this.lastUpdateTime = SystemClock.elapsedRealtime();
        // After a dismissal the one-shot delete intent may already have fired, so it is made again
        // before reposting.
        if (this.dismissed) {
            this.dismissed = false;
            initActions();
        }
        DownloadState state = this.download.getState();
        int percent = (int) Math.round(this.download.getProgress() * 100.0d);
        this.progressPercent = percent;
        this.builder.color = DownloadNotifier.getSourceLabel(this.context, this.download);
        // Flag 2 is raised only while the download is in progress, and auto-cancel is on in every
        // other state, so a tap clears finished, failed or paused entries.
        this.builder.setFlag(2, state == DownloadState.IN_PROGRESS);
        // Tapping the body opens the file once completed; in every other state it shows the
        // downloads list.
        this.builder.contentIntent = state == DownloadState.COMPLETED ? this.openIntent : this.showIntent;
        this.builder.setSmallIcon(state == DownloadState.IN_PROGRESS ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done);
        this.builder.setAutoCancel(state != DownloadState.IN_PROGRESS);
        setTitle(this.download.file.getName());
        // The finished and failed group names match DownloadNotificationKind's group strings, so
        // these entries join the summaries DownloadNotifier posts. In-progress and paused share
        // one group.
        switch (state) {
            case COMPLETED:
                this.builder.group = "Downloads finished";
                setDetail(this.context.getString(2131296558));
                hideProgress();
                setIcon(0);
                break;
            case FAILED:
                this.builder.group = "Downloads failed";
                int messageId;
                int icon = 0;
                DownloadError error = this.download.getError();
                boolean isVirus = false;
                if (error != null && error.unsafe) {
                    isVirus = true;
                }
                // There are three cases: an unsafe error, an unrecoverable failure (icon 0 makes
                // setIcon hide the icon view) or a retryable failure. In each case the icon's
                // click target resumes.
                if (isVirus) {
                    icon = 2131297258;
                    messageId = 2131296566;
                } else if (DownloadUtils.isUnrecoverable(this.download)) {
                    messageId = 2131296517;
                } else {
                    icon = 2131297259;
                    messageId = 2131296764;
                }
                setDetailText(this.context.getString(messageId), ContextCompat.getColor(this.context, R.color.download_notification_error));
                hideProgress();
                setIcon(icon);
                setClickIntent(this.resumeIntent);
                break;
            case IN_PROGRESS:
                this.builder.group = "Downloads in progress";
                // Time-left text is used only when the refresh task exists and is in TIME_LEFT
                // mode; a null or empty result falls back to the progress text.
                if ((this.notifier.refreshTask != null ? this.notifier.refreshTask.getMode() : null) == EstimateMode.TIME_LEFT) {
                    detail = DownloadUtils.formatTimeLeft(this.context, this.download);
                }
                if (TextUtils.isEmpty(detail)) {
                    detail = DownloadUtils.formatProgress(this.context, this.download);
                }
                setDetail(detail);
                updateProgress(percent);
                setIcon(2131297256);
                // While downloading, a tap on the icon pauses; the paused and failed branches bind
                // it to resume instead.
                setClickIntent(this.pauseIntent);
                break;
            case PAUSED:
                String detailText;
                this.builder.group = "Downloads in progress";
                int iconId;
                // Waiting for Wi-Fi is checked before resumability, and a resumable download picks
                // a different message when it is scheduled.
                if (AppContext.getDownloadManager().isWaitingForWifi(this.download)) {
                    detailText = this.context.getString(2131296562);
                    iconId = 2131297257;
                } else if (this.download.isResumable()) {
                    detailText = this.context.getString(this.download.scheduled ? 2131296564 : 2131296563);
                    iconId = 2131297260;
                } else {
                    detailText = this.context.getString(2131296561);
                    iconId = 2131297260;
                }
                setDetail(detailText);
                updateProgress(percent);
                setIcon(iconId);
                setClickIntent(this.resumeIntent);
                break;
        }
        return this.builder.build();
    }
}
