/*
 * Controls the confirmation popup for one new download in a tab. createDialog builds a
 * DownloadPopupView and registers a listener that can set cancelled. finish unregisters that
 * listener and settles the outcome once, guarded by idle. If the popup was confirmed, a
 * non-persistent download under automatic disposition leads to a SourceHolder post on the main
 * thread. If it was never confirmed and was not marked cancelled, the download is cancelled. A
 * DownloadPopupDoneEvent follows if the tab is still open.
 */
package unnamed;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

public final class DownloadPopupController implements ConfirmPrompt {

    final Context context;
    final BackHandlerRegistry tabs;
    final DownloadItem download;
    final DownloadListManager downloadManager;
    final Tab tab;
    private final SettingsManager settings;
    boolean popupShown;
    PopupAnimationHandle animation;
    boolean cancelled;
    private final PopupFlagListener listener;
    private BaseDialog popup;
    /**
     * True until createDialog runs and again after finish, so finish does its work at most once
     * per dialog.
     */
    private boolean idle;

    public DownloadPopupController(Context context, BackHandlerRegistry tabs, DownloadItem download, Tab tab) {
        settings = AppEnvironment.getSettingsManager();
        downloadManager = AppContext.getDownloadManager();
        listener = new PopupFlagListener(this, (byte) 0);
        idle = true;
        this.context = context;
        this.tabs = tabs;
        this.download = download;
        this.tab = tab;
    }

    @Override
    public final DialogHost createDialog(Context context, Tab adapterId) {
        this.idle = false;
        this.popup = new DownloadPopupView(this, context);
        EventBus.register(this.listener);
        return this.popup;
    }

    @Override
    public final void cancel() {
        // finish runs here only when no popup exists; otherwise the view's dismissal calls it. The
        // status event is posted in both cases.
        if (popup == null) {
            finish();
        }
        this.notifyStatus();
        this.popup = null;
    }

    final void finish() {
        if (!idle) {
            EventBus.unregister(listener);
            if (popupShown) {
                if (!download.persistent) {
                    // The stored setting is an ordinal into DownloadDisposition.values().
                    if (DownloadDisposition.values()[settings.getInt("downloads_disposition")] == DownloadDisposition.AUTOMATIC) {
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.post(new SourceHolder(download));
                            }
                        });
                    }
                }
            } else if (!cancelled) {
                // A popup closed before confirmation cancels the download, unless a
                // ConstantsHolder event has already set cancelled.
                AppContext.getDownloadManager().cancelDownload(download);
            }
            if (!tab.isClosed()) {
                EventBus.post(new DownloadPopupDoneEvent(tab));
            }
            idle = true;
        }
    }

    final void notifyStatus() {
        EventBus.post(DownloadStatusEvent.create(this.download.getSource()));
    }

}
