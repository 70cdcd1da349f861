/*
 * Ongoing notification for active downloads. Each updateItems call adds a pause-all action and
 * titles the notification by the count of items passed in. It then merges those items into an
 * accumulated set and pushes that set's progress. DownloadRemovedListener takes removed downloads
 * back out of the same set.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.opera.android.downloads.DownloadNotifierReceiver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DownloadNotification extends DownloadNotification2 {
    final Set<DownloadItem> downloads;
    public final DownloadProgressListener progressListener;
    public final DownloadRemovedListener removalListener;
    long totalBytes;


    public DownloadNotification() {
        super(NotificationChannels.DOWNLOADS_ACTIVE, 2131886114, android.R.drawable.stat_sys_download);
        this.downloads = new HashSet<>();
        this.progressListener = new DownloadProgressListener(this);
        this.removalListener = new DownloadRemovedListener(this);
        this.builder.a(2, true);
        this.builder.a(false);
        FilterStore store = AppServices.getFdiStore().filters;
        // The guard keeps an existing "all_downloads" filter, so building several notifications
        // registers the accept-all filter only once.
        if(!store.filterMap.containsKey("all_downloads")) {
            store.addFilter("all_downloads", new AcceptAllFilter());
        }
    }
    @Override
    protected final void updateItems(List<DownloadItem> items) {
        Intent intent = new Intent(this.context, DownloadNotifierReceiver.class);
        intent.setAction("com.opera.android.action.PAUSE_ACTIVE_DOWNLOADS");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        this.addActionButton(R.string.pause_downloads, pendingIntent);
        // The title counts only this call's items, while the progress update below uses the whole
        // accumulated set.
        int active = items.size();
        String title = this.context.getResources().getQuantityString(R.plurals.downloads_active_title, active, active);
        this.collapsedViews.setTextViewText(R.id.notification_title, title);
        this.expandedViews.setTextViewText(R.id.notification_title, title);
        // Being a HashSet, repeated items are stored once; entries leave only through
        // DownloadRemovedListener.
        this.downloads.addAll(items);
        this.updateProgress(this.downloads, this.totalBytes);
    }




}
