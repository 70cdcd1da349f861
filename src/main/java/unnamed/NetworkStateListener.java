/*
 * On each network change, pauses running downloads when the network is unusable, and Wi-Fi-only
 * ones when it is not usable Wi-Fi. If any resumable download is allowed on the new network, it
 * then disables the download store, pauses every running download and saves the waiting ones.
 */
package unnamed;

final class NetworkStateListener implements NetworkSnapshotListener {
    final DownloadListManager manager;

    NetworkStateListener(DownloadListManager downloadSystem) {
        this.manager = downloadSystem;
    }

    @Override
    public final void onNetworkChanged(NetworkSnapshot snapshot) {
        boolean available = snapshot.isUsable();
        boolean unmetered = snapshot.isUsableWifi();
        boolean downloadsRunning = false;
        for (DownloadItem download : manager.downloads) {
            if (download.isRunning()) {
                if (!available) {
                    download.pause();
                } else if (!unmetered && download.wifiOnly) {
                    download.pause();
                }
            }
            // Once true, stays true; set by any resumable download on a usable network, where
            // Wi-Fi-only downloads also need usable Wi-Fi.
            downloadsRunning = available && download.isResumable() && (unmetered || !download.wifiOnly) || downloadsRunning;
        }
        if (downloadsRunning) {
            manager.downloadStore.setEnabled(false);
            for (DownloadItem download : manager.downloads) {
                if (download.isRunning())
                {
                    download.pause();
                }
            }
            manager.saveWaitingDownloads();
        }
    }
}
