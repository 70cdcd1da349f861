/*
 * Adds, restarts, cancels and deletes downloads in one in-memory list, and mirrors removals into
 * the DownloadStore's active and waiting lists. It also opens finished files in the player, the
 * playback controller or another app. After each change, updateServiceState folds the pending
 * downloads into an ActiveDownloadType and saves it as a preference. That value drives the
 * service, broadcast receiver, job and Wi-Fi lock. The static updateDownloadService reads the
 * preference back to choose between starting downloads and scheduling a job.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.Toast;

import com.opera.android.downloads.DownloadBroadcastReceiver;
import com.opera.android.downloads.DownloadJobService;
import com.opera.android.downloads.DownloadService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the list of downloads and keeps the download service, job scheduling,
 * broadcast receiver and wifi lock in line with their state.
 */
public final class DownloadListManager {
    /**
     * Forced downloads go to the front and restored ones to the back, until startup sorts the list
     * by start time, oldest first.
     */
    public final List<DownloadItem> downloads;
    public final DownloadStore downloadStore;
    public final DownloadSpeedTracker updater;
    public final DownloadPopupManager listeners = new DownloadPopupManager();
    /**
     * Set by DownloadEventHandler once both backends have loaded, before document downloads
     * without access are deleted.
     */
    public boolean loaded;
    public final DownloadInfoStore infoStore;
    /**
     * Last mask computed by updateServiceState; the preference is rewritten only when this
     * changes.
     */
    private ActiveDownloadType activeTypes = ActiveDownloadType.NONE;
    public final DownloadNotifier serviceController;
    public final StartupRunnable startupRunnable = new StartupRunnable();
    /** The system's storage screens that the storage warning offers. */
    public final StorageSettings storageSettings = new StorageSettings();
    final NetworkStateListener networkListener = new NetworkStateListener(this);
    /**
     * Becomes true at the end of startup; until then runWhenReady queues work in pendingTasks.
     */
    boolean ready;
    final List<Runnable> pendingTasks = new ArrayList<>();

    private final Context context;
    private final WifiManager.WifiLock wifiLock;

    public DownloadListManager(Context context) {
        this.context = context;
        downloads = new LinkedList<>();
        infoStore = new DownloadInfoStore();
        downloadStore = new DownloadStore(context);
        updater = new DownloadSpeedTracker(this);
        serviceController = new DownloadNotifier(context);
        activeTypes = loadActiveTypes();

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            wifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL, "DownloadManager");
            // Not reference counted, so the one release for an empty mask undoes every acquire
            // that updateServiceState makes on each call with pending downloads.
            wifiLock.setReferenceCounted(false);
        } else {
            wifiLock = null;
        }
        // Keeps the service state in line with the downloads and finishes startup.
        EventBus.register(new DownloadEventHandler(this));
    }

    /**
     * Package archives on API 21 to 23 keep a file-scheme uri. Every other case, and any null
     * result from resolveUri, uses the content uri. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start the viewer.
     */
    public static Intent createOpenIntent(DownloadItem item, Context context) {
        String mimeType = item.getMimeType();
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                && "application/vnd.android.package-archive".equals(mimeType)) {
            uri = item.file.getUri();
            if (!"file".equals(uri.getScheme())) {
                // API 21 - 23 workaround for install package
                uri = AppUtils.resolveUri(context, uri, false);
            }
        }
        if (uri == null) {
            uri = item.file.getContentUri();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Works from the saved mask, so it needs no manager instance. Downloads start in the
     * foreground when the network suits the mask: any connection for NORMAL or
     * NORMAL_AND_WIFI_ONLY, Wi-Fi for WIFI_ONLY. For example, WIFI_ONLY on metered mobile data is
     * not started: on API 24 and up a job that requires Wi-Fi is scheduled, and the paused
     * notifications are shown.
     */
    public static void updateDownloadService() {
        if (AppUtils.downloadServiceDisabled) return;
        ActiveDownloadType type = loadActiveTypes();
        NetworkSnapshot holder = AppContext.getNetworkManager().getSnapshot();
        boolean foreground;
        switch (type) {
            case NONE:
                foreground = false;
                break;
            case NORMAL:
            case NORMAL_AND_WIFI_ONLY:
                foreground = holder.hasConnection();
                break;
            case WIFI_ONLY:
                foreground = holder.hasWifi();
                break;
            default:
                foreground = false;
                break;
        }
        if (foreground) {
            AppUtils.startDownloads();
        } else {
            // A NONE mask leaves jobs and notifications untouched.
            if (type != ActiveDownloadType.NONE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DownloadJobService.schedule(type == ActiveDownloadType.WIFI_ONLY);
                }

                Context context = AppContext.getContext();
                if (holder.isMetered() && type.needsWifi()) {
                    DownloadNotifier.updatePausedNotifications(context, true);
                } else {
                    DownloadNotifier.updatePausedNotifications(context, false);
                }
            }
        }
    }

    /**
     * Shows a long toast when no way of opening the file worked, and returns that same result.
     */
    public static boolean openDownload(
            DownloadItem download, Context context, boolean openWith) {
        MainThread.prepare();
        boolean success = tryOpen(download, context, openWith);
        if (!success) {
            Toast.makeText(context, R.string.download_open_failure_notification, Toast.LENGTH_LONG).show();
        }
        return success;
    }

    /**
     * Without openWith, video goes to the player and audio to the playback controller, which
     * always counts as success. Everything else, or a failed player start, uses a view intent,
     * wrapped in a chooser for openWith. No matching activity leaves success false. The opened
     * flag and events are posted either way.
     */
    private static boolean tryOpen(DownloadItem download, Context context, boolean openWith) {
        boolean success = false;
        if (!openWith) {
            if (isVideo(download)) {
                PlayerLauncher launcher = PlayerLauncher.createFromMedia(context, download);
                launcher.mode = LaunchMode.DEFAULT;
                success = launcher
                        .setBufferingCallback(new DownloadProgressListener())
                        .start();
            } else if (isAudio(download)) {
                MediaPlaybackController controller = MediaPlaybackController.getInstance();
                controller.play(new PlayRequest(download, PlaybackOrigin.LOCAL_FILE, null), null);
                success = true;
            }
        }

        if (!success) {
            try {
                Intent intent = createOpenIntent(download, context);
                if (openWith) {
                    intent = Intent.createChooser(intent, context.getString(R.string.context_open_with));
                }
                context.startActivity(intent);
                success = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }

        download.opened = success;
        EventBus.post(new DownloadFlaggedEvent(download, success));
        EventBus.post(new FileOpenEvent(download.getSource().ordinal(), success));
        return success;
    }

    public static boolean isVideo(DownloadItem download) {
        return download.getSource() == AddressInfo.VIDEO;
    }

    /**
     * Reads the mask by ordinal, so the order of the enum constants is part of the stored format.
     * A missing preference or an out-of-range ordinal gives NONE.
     */
    private static ActiveDownloadType loadActiveTypes() {
        SharedPreferences prefs = AppContext.getPreferences(PreferenceCategory.GENERAL);
        int key = prefs.getInt("active_download_types", ActiveDownloadType.NONE.ordinal());
        if (key < 0 || key >= ActiveDownloadType.values().length) {
            key = ActiveDownloadType.NONE.ordinal();
        }
        return ActiveDownloadType.values()[key];
    }

    public static boolean isAudio(DownloadItem download) {
        AddressInfo type = download.getSource();
        return type == AddressInfo.AUDIO || type == AddressInfo.AUDIO_PLAYLIST;
    }

    /**
     * Takes the download out of the list and out of whichever store list holds it, checking active
     * first; only a removal from active rewrites the active list. It then refreshes the service
     * state and posts CompleteEvent.
     */
    private void removeDownload(DownloadItem d) {
        this.downloads.remove(d);
        DownloadStore ds = this.downloadStore;
        if (ds.active.remove(d)) {
            ds.saveActive();
            DownloadStore.updateStored(d, false);
        } else if (ds.waiting.remove(d)) {
            DownloadStore.updateStored(d, false);
        }
        this.updateServiceState();
        EventBus.post(new CompleteEvent(d));
    }

    /**
     * Linear search, starting at index, for the first download whose file equals f. Returns null
     * when none matches or when index is at or past the end.
     */
    public final DownloadItem findDownload(OperaFile f, int index) {
        DownloadItem d;
        for (int i = index; i < this.downloads.size(); i++)
            if ((d = this.downloads.get(i)).file.equals(f)) return d;
        return null;
    }

    /**
     * Finds the next download with the same file after d. With [A(f), B(g), C(f)] and d = A, the
     * search starts at index 1 and returns C. A d that is not in the list gives null.
     */
    public final DownloadItem findNextDownload(OperaFile f, DownloadItem d) {
        int i = this.downloads.indexOf(d);
        return i < 0 ? null : this.findDownload(f, i + 1);
    }

    /**
     * Does nothing for a download that is not in the list, so a second cancel has no effect.
     */
    public final void cancelDownload(DownloadItem d) {
        if (this.downloads.contains(d)) {
            d.cancel();
            this.removeDownload(d);
        }
    }

    public final void persistDownload(DownloadItem d, boolean required) {
        this.downloadStore.persist(d, required);
    }

    /**
     * A forced add is paused if running, saved, announced and put at the front. Otherwise the
     * download is being restored. Its wifiOnly and pausedByUser flags come from the saved JSON,
     * and it is appended to the list. DownloadRestoredEvent then lets the handler refresh the
     * service and re-queue the download if it is resumable.
     */
    public final void addDownload(DownloadItem download, boolean force, TabChangeListener tabChangeListener) {
        if (force) {
            if (download.isRunning()) {
                download.pause();
            }
            infoStore.save(download);
            // Posted before the download joins the list, whose generated copies of the same obsp id
            // DownloadEventHandler drops (the download itself may be one).
            EventBus.post(new DownloadAddedEvent(download));
            downloads.add(0, download);
        } else {
            download.prepareForRestore();
            download.setScheduled(false);
            DownloadInfoStore store = infoStore;
            String key = DownloadInfoStore.getKey(download);
            JSONObject json = DownloadInfoStore.parseJson(store.preferences.getString(key, null));
            // With no saved JSON, the flags are left as prepareForRestore set them.
            if (json != null) {
                if (json.optBoolean("wifiOnly")) {
                    download.enableWifiOnly();
                }
                download.setPausedByUser(json.optBoolean("pausedByUser"));
            }
            EventBus.post(new DownloadAddedEvent(download));
            downloads.add(download);
            EventBus.post(new DownloadRestoredEvent(download));
        }
        download.onAdded(true);

        boolean announce = tabChangeListener != null && !download.restored;
        EventBus.post(new DownloadRestartEvent(download, force, announce, tabChangeListener));
    }

    /**
     * Runs the task at once after startup; before that, it queues the task for
     * DownloadEventHandler to run in order.
     */
    public final void runWhenReady(Runnable task) {
        if (this.ready) {
            task.run();
        } else {
            this.pendingTasks.add(task);
        }
    }

    /**
     * Collects restored downloads that need saving and hands them to the store in list order in
     * one call.
     */
    final void saveWaitingDownloads() {
        List<DownloadItem> list = new ArrayList<>();
        for (DownloadItem download : this.downloads) {
            if (download.restored && download.needsSaving()) {
                list.add(download);
            }
        }
        downloadStore.saveAll(list);
    }

    public final void deleteDownload(DownloadItem d) {
        if (this.downloads.contains(d)) {
            d.delete();
            this.removeDownload(d);
        }
    }

    /**
     * Folds every resumable or running download into one mask. The first such download sets NORMAL
     * or WIFI_ONLY from its wifiOnly flag; a later one of the other kind makes it
     * NORMAL_AND_WIFI_ONLY, which then stays. For example, a paused resumable Wi-Fi-only download
     * plus a running normal one gives NORMAL_AND_WIFI_ONLY with notify true. So the service is
     * active, the job is cancelled and the Wi-Fi lock is held.
     */
    final void updateServiceState() {
        ActiveDownloadType newMask = ActiveDownloadType.NONE;
        boolean notify = false;
        for (DownloadItem download : this.downloads) {
            boolean resumable = download.isResumable();
            boolean running = download.getState() == DownloadState.IN_PROGRESS;
            if (!resumable && !running) continue;

            if (running) {
                notify = true;
            }

            boolean wifiOnly = download.wifiOnly;
            if (newMask == ActiveDownloadType.NONE) {
                newMask = wifiOnly ? ActiveDownloadType.WIFI_ONLY : ActiveDownloadType.NORMAL;
            } else if ((newMask == ActiveDownloadType.NORMAL && wifiOnly)
                    || (newMask == ActiveDownloadType.WIFI_ONLY && !wifiOnly)) {
                newMask = ActiveDownloadType.NORMAL_AND_WIFI_ONLY;
            }
        }
        if (this.activeTypes != newMask) {
            this.activeTypes = newMask;
            AppContext.getPreferences(PreferenceCategory.GENERAL)
                    .edit()
                    .putInt("active_download_types", newMask.ordinal())
                    .apply();
        }
        // Downloads count as paused when some need Wi-Fi and the current network is metered.
        serviceController.onPausedChanged(activeTypes.needsWifi()
                && AppContext.getNetworkManager().getSnapshot().isMetered());
        // The service stays active while a download runs, or while downloads are pending and Wi-Fi
        // is up.
        DownloadService.setActive(notify || (
                newMask != ActiveDownloadType.NONE
                        && AppContext.getNetworkManager().getSnapshot().hasWifi()));
        DownloadBroadcastReceiver.setEnabled(newMask != ActiveDownloadType.NONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A job is kept only while downloads are pending but none is running. It requires
            // Wi-Fi only for a pure WIFI_ONLY mask.
            if (newMask == ActiveDownloadType.NONE || notify) {
                DownloadJobService.cancel();
            } else {
                DownloadJobService.schedule(newMask == ActiveDownloadType.WIFI_ONLY);
            }
        }
        if (this.wifiLock != null) {
            if (newMask == ActiveDownloadType.NONE) {
                this.wifiLock.release();
            } else {
                this.wifiLock.acquire();
            }
        }
    }

    /** A resumable Wi-Fi-only download while no Wi-Fi is connected. */
    public final boolean isWaitingForWifi(DownloadItem download) {
        return download.wifiOnly && download.isResumable() && !AppServices.getNetworkMonitor().getSnapshot().hasWifi();
    }

    public final void scanMediaFile(DownloadItem item) {
        // Document-backed files are not broadcast to the media scanner.
        if (item.file instanceof DocumentOperaFile) return;

        try {
            Uri uri = item.file.getUri();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (ActivityNotFoundException ignored) {
            // Shouldn't happen really
        }
    }

    /**
     * Cancelling first takes the download out of the list and the store. The forced re-add then
     * puts it back at the front, and persist stores it as required.
     */
    public final void restartDownload(DownloadItem download) {
        this.cancelDownload(download);
        download.prepareRestart();
        this.addDownload(download, true, null);
        this.persistDownload(download, true);
    }

    public final boolean isStored(DownloadItem download) {
        DownloadStore store = downloadStore;
        return store.waiting.contains(download) || store.active.contains(download);
    }
}
