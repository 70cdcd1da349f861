/*
 * Drives the downloads overflow menu. bind stores the shown menu and syncs its checked, enabled
 * and visible items, onDismissed drops it, and setWifiOnly re-syncs. Item clicks post an event,
 * then either schedule downloads or toggle the high-quality preference. Scheduling asks for
 * storage permission, then hands the adapter's pending downloads to a BatchDownloadStarter, either
 * directly or through a download-all dialog.
 */
package unnamed;

import android.content.Context;

import com.opera.android.downloads.media.MediaDownloadsFragment;

import java.util.List;

public final class MediaMenuHandler implements CheckablePopupListener {
    final MediaDownloadsFragment fragment;
    private PopupRowController menu;
    private boolean wifiOnly;

    private MediaMenuHandler(MediaDownloadsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public MediaMenuHandler(MediaDownloadsFragment fragment, byte unused) {
        this(fragment);
    }

    private void scheduleDownload(boolean allowMobile) {
        // allowMobile true skips the connectivity requirement. E.g. offline with allowMobile false
        // shows the no-connection dialog, whose retry re-reads the Wi-Fi state and tries again.
        boolean allow = AppContext.getConnectivity().getNetworkState().isConnected();
        if(allowMobile || allow) {
            MediaDownloadsFragment.requestStoragePermission(new PermissionResultListener() {
                @Override
                public final void onResult(boolean granted) {
                    if(granted) {
                        MediaDownloadsAdapter downloadsAdapter = MediaDownloadsFragment.getAdapter(fragment);
                        Context context = fragment.getContext();
                        Runnable updateCallback = new Runnable() {
                            @Override
                            public final void run() {
                                // When the batch starter runs this callback, the Wi-Fi-only flag
                                // is cleared and the two menu items that depend on it are
                                // disabled.
                                setWifiOnly(false);
                            }
                        };
                        List<ItemPair<Integer, MediaDownload>> downloads = downloadsAdapter.getPendingDownloads();
                        DownloadChoiceListener callback = new BatchDownloadStarter(downloadsAdapter, downloads, context, updateCallback);
                        // With the flag set, the choice is made at once as SCHEDULE_FOR_WIFI;
                        // otherwise the user picks from a dialog given the pending count.
                        if(allowMobile) {
                            callback.onChoice(DownloadChoice.SCHEDULE_FOR_WIFI);
                        }
                        else {
                            MediaDownloadsFragment.showDownloadAllDialog(context, downloads.size(), new BatchDownloadChoiceForwarder(downloadsAdapter, callback));
                        }
                    }
                }
            });
        }
        else {
            MediaDownloadsFragment.showNoConnectionDialog(this.fragment.getActivity(), new Runnable() {
                @Override
                public final void run() {
                    refreshWifiState();
                }
            });
        }
    }

    private void updateMenu() {
        // Does nothing while no menu is bound, so setWifiOnly before bind only stores the flag,
        // and bind applies it later.
        if(this.menu != null) {
            this.menu.setChecked(2131296706, MediaDownloadsFragment.getAdapter(this.fragment).preferHq);
            boolean downloadWifiOnly = this.wifiOnly;
            this.menu.setEnabled(2131296705, downloadWifiOnly);
            boolean downloadAllMobiles = this.wifiOnly;
            this.menu.setEnabled(2131296545, downloadAllMobiles);
            // One of the two flag-controlled items is also hidden while the network is Wi-Fi.
            boolean downloadAllWifi = AppContext.getConnectivity().getNetworkState().isWifi();
            this.menu.setVisible(2131296545, !downloadAllWifi);
        }
    }

    @Override
    public final void onDismissed() {
        this.menu = null;
    }

    @Override
    public final void bind(PopupRowController menu) {
        this.menu = menu;
        this.updateMenu();
    }

    public final void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        this.updateMenu();
    }

    @Override
    public final boolean onItemClick(int id) {
        switch(id) {
            case 2131296545: {
                EventBus.post(new FlaggedValue(MediaItem.DOWNLOAD_ON_WIFI, (Object)null));
                // Passes true, so scheduling goes ahead even when offline.
                this.scheduleDownload(true);
                break;
            }
            case 2131296705: {
                EventBus.post(new FlaggedValue(MediaItem.DOWNLOAD_ALL, (Object)null));
                // Passes whether the network is Wi-Fi as the flag.
                this.refreshWifiState();
                break;
            }
            case 2131296706: {
                // Relies on the menu still being bound. The adapter, its observers and the stored
                // preference change only when the value differs.
                boolean preferHq = this.menu.isChecked(id);
                EventBus.post(new FlaggedValue(MediaItem.PREFER_HQ, Boolean.valueOf(preferHq)));
                MediaDownloadsAdapter adapter = MediaDownloadsFragment.getAdapter(this.fragment);
                if(preferHq != adapter.preferHq) {
                    adapter.preferHq = preferHq;
                    adapter.changeObservable.notifyChanged();
                    MediaDownloadsFragment.getPreferences().edit().putBoolean("prefer-hq", adapter.preferHq).apply();
                }
                break;
            }
        }

        // Every id, known or not, reports the click as handled.
        return true;
    }

    final void refreshWifiState() {
        this.scheduleDownload(AppContext.getConnectivity().getNetworkState().isWifi());
    }
}
