/*
 * Keeps status-bar notifications in step with download state. Each download has one
 * ActiveDownloadNotification in activeNotifications, posted under tag "download_notification" with
 * an id folded from the download id. Completed and failed downloads are also collected per
 * DownloadNotificationKind and summarised under that kind's tag with id Integer.MAX_VALUE.
 * DownloadNotifierEventListener drives it from event-bus events, and a SyncRefreshTask is attached
 * to the download manager's updater only while some notification is not dismissed. A separate
 * notice with id 1 reports downloads paused for Wi-Fi.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.opera.android.downloads.DownloadNotifierReceiver;
import com.opera.mini.android.Browser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DownloadNotifier {
    final Context context;
    final NotificationManager notificationManager;
    /**
     * Entries outlive dismissal, when only their dismissed flag is set, and are removed only in
     * forgetDownload or clearAll.
     */
    final Map<DownloadItem, ActiveDownloadNotification> activeNotifications = new HashMap<>();
    /**
     * Holds one set per kind, filled in the constructor, so get(kind) on it never returns null.
     */
    final Map<DownloadNotificationKind, Set<DownloadItem>> downloadsByKind = new HashMap<>();
    /**
     * Null while nothing is showing; its mode also decides whether time-left text is used.
     */
    SyncRefreshTask refreshTask;
    /**
     * Last paused state seen by onPausedChanged; null until its first call.
     */
    Boolean pausedState;

    DownloadNotifier(Context context) {
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (DownloadNotificationKind kind : DownloadNotificationKind.values()) {
            downloadsByKind.put(kind, new HashSet<DownloadItem>());
        }
        EventBus.register(new DownloadNotifierEventListener(this));
    }

    /**
     * Posts or cancels the Wi-Fi pause notice, but only when the downloads_notify_paused setting
     * is on.
     */
    public static void updatePausedNotifications(Context context, boolean paused) {
        if (isPausedNotifyEnabled()) {
            updatePausedNotification(context, (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), paused);
        }
    }

    /**
     * With an item, the file URI is set as data, and since intent data counts when matching
     * pending intents, each download gets its own. A null item gives the shared downloads-list
     * intent that summaries use.
     */
    static PendingIntent createShowDownloadsIntent(Context context, DownloadItem item) {
        AppContext.ensureInitialized();
        Intent showDownloadItent = new Intent(context, Browser.class);
        showDownloadItent.setAction("com.opera.android.action.SHOW_DOWNLOADS");
        if (item != null) {
            showDownloadItent.setData(item.file.getUri());
        }
        return PendingIntent.getActivity(context, 0, showDownloadItent, 0);
    }

    /**
     * A broadcast keyed by action and file URI, so the pause, resume and delete intents for one
     * download stay distinct from each other and from other downloads.
     */
    static PendingIntent createDownloadIntent(Context context, DownloadItem item, String action, int flags) {
        Intent downloadIntent = new Intent(context, DownloadNotifierReceiver.class);
        downloadIntent.setAction(action);
        downloadIntent.setData(item.file.getUri());
        return PendingIntent.getBroadcast(context, 0, downloadIntent, flags);
    }

    /**
     * The three intents differ in action, so they don't replace one another despite the shared
     * request code 0; only the download-anyway intent is one-shot. When not paused, the notice is
     * cancelled.
     */
    static void updatePausedNotification(Context context, NotificationManager notificationManager, boolean paused) {
        if (paused) {
            PendingIntent showDownloadsAction = PendingIntent.getBroadcast(context, 0, new Intent(context, DownloadNotifierReceiver.class).setAction("com.opera.android.action.SHOW_DOWNLOADS").putExtra(DownloadClickTarget.WIFI.extraKey, ClickTarget.SHOW_DOWNLOADS.value), 0);
            PendingIntent downloadAnywayAction = PendingIntent.getBroadcast(context, 0, new Intent(context, DownloadNotifierReceiver.class).setAction("com.opera.android.action.DOWNLOAD_ANYWAY").putExtra(DownloadClickTarget.WIFI.extraKey, ClickTarget.DOWNLOAD_ANYWAY.value), PendingIntent.FLAG_ONE_SHOT);
            PendingIntent changeSettingsAction = PendingIntent.getBroadcast(context, 0, new Intent(context, DownloadNotifierReceiver.class).setAction("com.opera.android.action.SHOW_UI").putExtra("com.opera.android.extra.SHOW_UI_ID", 17).putExtra(DownloadClickTarget.WIFI.extraKey, ClickTarget.SETTINGS.value), 0);
            NotificationBuilder builder = new NotificationBuilder(context);
            NotificationBuilder textBuilder = builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(context.getString(2131296529)).setContentText(context.getString(2131296528));
            textBuilder.contentIntent = showDownloadsAction;
            textBuilder.addAction(context.getString(2131296505), downloadAnywayAction).addAction(context.getString(2131296715), changeSettingsAction).setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(2131296529))).setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(2131296528))).applyDefaults();
            notificationManager.notify("download_notification", 1, builder.build());
            return;
        }
        notificationManager.cancel("download_notification", 1);
    }

    /**
     * Shows the download only when it is enabled, not hidden and not dismissed; an item with no
     * entry counts as not dismissed.
     */
    static void showIfNotDismissed(DownloadNotifier notifier, DownloadItem item) {
        if (shouldNotify(item) && !notifier.isDismissed(item)) {
            notifier.showDownloadNotification(item);
        }
    }

    /**
     * A failing notify call is reported rather than thrown, so one bad notification can't abort
     * the event handler that triggered it.
     */
    private void safeNotify(String str, int i, Notification notification) {
        try {
            this.notificationManager.notify(str, i, notification);
        } catch (RuntimeException e) {
            ExceptionReport.report("DOWNLOAD", e);
        }
    }

    /**
     * Adds the item to its kind's set and tells the caller whether to still post the item's own
     * notification. The first item of a kind returns true with no summary. From the second item
     * on, the summary is posted again; below API 21 the members' own entries are also cancelled
     * and false is returned. The set ignores duplicates, so reposting the same item doesn't raise
     * the count.
     */
    private boolean addToGroup(DownloadItem item, DownloadNotificationKind kind) {
        this.downloadsByKind.get(kind).add(item);
        if (this.downloadsByKind.get(kind).size() <= 1) {
            return true;
        }
        // Before API 21 the single notifications are replaced by the group summary
        if (Build.VERSION.SDK_INT < 21) {
            for (DownloadItem groupItem : this.downloadsByKind.get(kind)) {
                this.notificationManager.cancel("download_notification", getNotificationId(groupItem));
            }
            safeNotify(kind.tag, Integer.MAX_VALUE, buildGroupNotification(item, kind));
            return false;
        }
        safeNotify(kind.tag, Integer.MAX_VALUE, buildGroupNotification(item, kind));
        return true;
    }

    /**
     * Compares sources by reference; a kind with no members gives true.
     */
    private boolean allSameSource(DownloadNotificationKind kind, AddressInfo source) {
        DownloadItem[] downloads = getSortedDownloads(kind);
        int count = downloads.length;
        int index = 0;
        while (index < count) {
            if (downloads[index].getSource() == source) {
                index++;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the colour for the item's source, used as the notification colour and the icon tint.
     */
    static int getSourceLabel(Context context2, DownloadItem item) {
        return DownloadUtils.getSourceColor(context2, item.getSource());
    }

    /**
     * Builds the summary for a kind; item is the one just added, and its source is compared
     * against the other members'. The count feeds the plural text, so 3 finished downloads picks
     * the plural form for 3. Summaries other than unsafe list file names newest first, joined as
     * "b.zip, a.pdf".
     */
    private Notification buildGroupNotification(DownloadItem item, DownloadNotificationKind kind) {
        CharSequence detailText;
        Notification notification;
        int count = this.downloadsByKind.get(kind).size();
        Resources res = this.context.getResources();
        String summary = kind.pluralResId != 0 ? res.getQuantityString(kind.pluralResId, count, new Object[]{Integer.valueOf(count)}) : res.getString(kind.messageResId);
        if (kind == DownloadNotificationKind.UNSAFE) {
            detailText = this.context.getString(2131296532);
        } else {
            StringBuilder fileNames = new StringBuilder();
            detailText = fileNames;
            for (DownloadItem groupItem : getSortedDownloads(kind)) {
                if (fileNames.length() != 0) {
                    fileNames.append(", ");
                }
                fileNames.append(groupItem.file.getName());
            }
        }
        // Unsafe summaries use the standard builder with a download-anyway action; the other kinds
        // reuse the custom download layout.
        if (kind == DownloadNotificationKind.UNSAFE) {
            NotificationBuilder builder = new NotificationBuilder(this.context);
            applyDeleteIntent(builder, kind);
            builder.setContentTitle(summary);
            builder.setContentText(detailText);
            builder.contentIntent = createClickIntent(this.context, "com.opera.android.action.SHOW_DOWNLOADS", ClickTarget.SHOW_DOWNLOADS);
            builder.color = ContextCompat.getColor(this.context, R.color.download_notification_accent);
            builder.addAction(this.context.getString(2131296502), createClickIntent(this.context, "com.opera.android.action.DOWNLOAD_ANYWAY", ClickTarget.DOWNLOAD_ANYWAY));
            builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(summary).bigText(detailText));
            notification = builder.build();
        } else {
            DownloadNotificationBase value = new DownloadNotificationBase(this.context);
            value.setTitle(summary);
            value.setDetail(detailText);
            AddressInfo source = item.getSource();
            // When every member shares the source, that source's icon and tint are shown; mixed
            // sources get the accent tint and a generic large icon.
            if (allSameSource(kind, source)) {
                value.setSource(source);
                value.setIconTint(getSourceLabel(this.context, item));
            } else {
                value.setIconTint(ContextCompat.getColor(this.context, R.color.download_notification_accent));
                value.setLargeIcon(AppUtils.loadBitmap(this.context, 2131297261));
            }
            value.builder.contentIntent = createShowDownloadsIntent(this.context, null);
            notification = applyDeleteIntent(value.builder, kind).build();
        }
        return notification;
    }

    /**
     * Checks only showNotification, so it ignores hidden and dismissed state, unlike
     * showIfNotDismissed.
     */
    static void showIfEnabled(DownloadNotifier notifier, DownloadItem item) {
        if (item.showNotification) {
            notifier.showDownloadNotification(item);
        }
    }

    /**
     * Applies the shared summary look: the done icon, progress cleared, auto-cancel and the
     * current time, marked as the group summary. Adds a one-shot delete broadcast whose "group"
     * extra is the kind's ordinal, for example 1 for FAILED. Returns the builder passed in.
     */
    private NotificationBuilder applyDeleteIntent(NotificationBuilder builder, DownloadNotificationKind kind) {
        NotificationBuilder iconBuilder = builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        iconBuilder.progressMax = 0;
        iconBuilder.progress = 0;
        iconBuilder.progressIndeterminate = false;
        NotificationBuilder builder2 = iconBuilder.setAutoCancel(true).applyDefaults().setWhen(System.currentTimeMillis());
        builder2.group = kind.group;
        builder2.setDeleteIntent(PendingIntent.getBroadcast(this.context, 0, new Intent(this.context, DownloadNotifierReceiver.class).setAction("com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED").putExtra("group", kind.ordinal()), PendingIntent.FLAG_ONE_SHOT)).groupSummary = true;
        return builder;
    }

    /**
     * Click intent for the unsafe summary, tagged with the UNSAFE extra key and the target's
     * value; it fires once.
     */
    private static PendingIntent createClickIntent(Context context2, String action, ClickTarget target) {
        Intent downloadIntent = new Intent(context2, DownloadNotifierReceiver.class);
        downloadIntent.setAction(action);
        downloadIntent.putExtra(DownloadClickTarget.UNSAFE.extraKey, target.value);
        return PendingIntent.getBroadcast(context2, 0, downloadIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * True when at least one entry is not dismissed.
     */
    private boolean hasActiveNotifications() {
        for (ActiveDownloadNotification notification : this.activeNotifications.values()) {
            if (!notification.dismissed) {
                return true;
            }
        }
        return false;
    }

    static boolean shouldNotify(DownloadItem item) {
        return item.showNotification && !item.isHidden();
    }

    /**
     * Copies the kind's set into an array and sorts it newest first with DownloadStartComparator.
     */
    private DownloadItem[] getSortedDownloads(DownloadNotificationKind kind) {
        DownloadItem[] itemArray = this.downloadsByKind.get(kind).toArray(new DownloadItem[this.downloadsByKind.get(kind).size()]);
        Arrays.sort(itemArray, new DownloadStartComparator(this));
        return itemArray;
    }

    private static boolean isPausedNotifyEnabled() {
        return AppEnvironment.getSettingsManager().getBoolean("downloads_notify_paused");
    }

    // Folds the 64-bit download id into an int notification id
    private static int getNotificationId(DownloadItem item) {
        // Example: id 0x100000002 has high word 1 and low word 2, which fold to 3.
        long id = item.getId();
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Attaches the refresh task when something is showing and no task is attached, and detaches it
     * when nothing is showing. Otherwise it changes nothing, so repeated calls do no harm.
     */
    public final void syncRefreshTask() {
        if (this.refreshTask == null && hasActiveNotifications()) {
            this.refreshTask = new SyncRefreshTask(this);
            AppContext.getDownloadManager().updater.addListener(this.refreshTask);
        } else if (this.refreshTask != null && !hasActiveNotifications()) {
            AppContext.getDownloadManager().updater.removeListener(this.refreshTask);
            this.refreshTask = null;
        }
    }

    /**
     * Reuses an existing entry but gives it fresh RemoteViews, so view actions don't pile up
     * across reposts. It syncs the refresh task before building so the task's mode is available.
     * For finished and failed items, addToGroup decides whether the single notification is posted.
     */
    final void showDownloadNotification(DownloadItem item) {
        ActiveDownloadNotification activeDownloadNotification = this.activeNotifications.get(item);
        if (activeDownloadNotification == null) {
            activeDownloadNotification = new ActiveDownloadNotification(this, this.context, item);
            this.activeNotifications.put(item, activeDownloadNotification);
        } else {
            activeDownloadNotification.initRemoteViews();
        }
        syncRefreshTask();
        Notification notification = activeDownloadNotification.buildNotification();
        int id = getNotificationId(item);
        boolean isOngoing = true;
        if (item.getState() == DownloadState.COMPLETED) {
            isOngoing = addToGroup(item, DownloadNotificationKind.FINISHED);
        } else if (item.getState() == DownloadState.FAILED) {
            DownloadError error = item.getError();
            boolean isVirus = false;
            if (error != null && error.unsafe) {
                isVirus = true;
            }
            // Unsafe failures go to the UNSAFE summary, other failures to FAILED.
            isOngoing = addToGroup(item, isVirus ? DownloadNotificationKind.UNSAFE : DownloadNotificationKind.FAILED);
        }
        if (isOngoing) {
            safeNotify("download_notification", id, notification);
        }
    }

    public final void clearGroup(DownloadNotificationKind kind) {
        // Iterates a copy because removeDownload removes items from this same set.
        for (DownloadItem item : new ArrayList<>(this.downloadsByKind.get(kind))) {
            removeDownload(item);
        }
        cancelGroup(kind);
    }

    /**
     * The first call seeds pausedState with the opposite value, so it always counts as a change.
     * The notice is posted or cancelled when the setting is on, and a change from paused to not
     * paused cancels it even with the setting off. Example: a first call with true seeds false,
     * differs, posts if enabled, then stores true.
     */
    final void onPausedChanged(boolean paused) {
        if (this.pausedState == null) {
            this.pausedState = Boolean.valueOf(!paused);
        }
        if (paused != this.pausedState.booleanValue()) {
            if (isPausedNotifyEnabled() || (this.pausedState.booleanValue() && !paused)) {
                updatePausedNotification(this.context, this.notificationManager, paused);
            }
            this.pausedState = Boolean.valueOf(paused);
        }
    }

    /**
     * Cancels the pause notice first, then empties every kind set. On API 23+ it cancels shown
     * notifications with the per-download, finished-summary or failed-summary tag. If listing them
     * throws, it still drops every entry and resyncs the refresh task.
     */
    public final void clearAll() {
        onPausedChanged(false);
        for (DownloadNotificationKind kind : DownloadNotificationKind.values()) {
            this.downloadsByKind.get(kind).clear();
        }
        // getActiveNotifications exists only from API 23. Older versions cancel per download
        // through removeDownload and each summary through cancelGroup instead.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarNotification[] shown;
            try {
                shown = this.notificationManager.getActiveNotifications();
            } catch (RuntimeException e) {
                ExceptionReport.report("DOWNLOAD_CANCEL", e);
                this.activeNotifications.clear();
                syncRefreshTask();
                return;
            }
            for (StatusBarNotification n : shown) {
                String tag = n.getTag();
                if (tag != null) {
                    switch (tag) {
                        case "download_notification":
                        case "download_finished_notification":
                        case "download_failed_notification":
                            this.notificationManager.cancel(tag, n.getId());
                            continue;
                    }
                }
            }
        } else {
            // Walks every download the manager holds, since older versions can't list shown
            // notifications.
            for (DownloadItem item : Collections.unmodifiableList(AppContext.getDownloadManager().downloads)) {
                removeDownload(item);
            }
            for (DownloadNotificationKind kind : DownloadNotificationKind.values()) {
                cancelGroup(kind);
            }
        }
        this.activeNotifications.clear();
        syncRefreshTask();
    }

    /**
     * Drops the kind's members and cancels its summary; the members' own notifications stay in
     * place.
     */
    public final void cancelGroup(DownloadNotificationKind kind) {
        this.downloadsByKind.get(kind).clear();
        this.notificationManager.cancel(kind.tag, Integer.MAX_VALUE);
    }

    /**
     * Returns false when the download has no entry.
     */
    final boolean isDismissed(DownloadItem item) {
        ActiveDownloadNotification activeDownloadNotification = this.activeNotifications.get(item);
        return activeDownloadNotification != null && activeDownloadNotification.dismissed;
    }

    /**
     * Cancels the notification and marks it dismissed but keeps the entry, so later events still
     * see the download as dismissed.
     */
    final void removeDownload(DownloadItem item) {
        int id = getNotificationId(item);
        for (DownloadNotificationKind kind : DownloadNotificationKind.values()) {
            this.downloadsByKind.get(kind).remove(item);
        }
        this.notificationManager.cancel("download_notification", id);
        ActiveDownloadNotification activeDownloadNotification = this.activeNotifications.get(item);
        if (activeDownloadNotification != null) {
            activeDownloadNotification.dismissed = true;
        }
    }

    /**
     * Also drops the entry, so the next show builds a fresh notification with new intents, and
     * stops the refresh task when nothing is left.
     */
    final void forgetDownload(DownloadItem item) {
        removeDownload(item);
        this.activeNotifications.remove(item);
        syncRefreshTask();
    }
}
