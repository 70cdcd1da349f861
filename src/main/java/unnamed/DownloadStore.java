package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Which downloads are kept over a restart. A kept download is marked persistent and asked to save
 * itself (ObmlDownload to obml_downloads, WebviewDownload through DownloadManager). active holds
 * the downloads kept as they were added, waiting those saved while waiting for a network.
 */
public final class DownloadStore {
    final Set<DownloadItem> active = new LinkedHashSet<>();
    final Set<DownloadItem> waiting = new LinkedHashSet<>();
    /** While false, only required downloads are kept. */
    private boolean enabled = true;

    public DownloadStore(Context context) {
    }

    static void updateStored(DownloadItem download, boolean stored) {
        download.persistent = stored;
        download.onResumed();
    }

    final void persist(DownloadItem download, boolean required) {
        if (required || enabled) {
            active.add(download);
            updateStored(download, true);
        }
    }

    final void saveActive() {
        for (DownloadItem download : active) {
            updateStored(download, true);
        }
    }

    final void saveAll(List<DownloadItem> downloads) {
        waiting.addAll(downloads);
        for (DownloadItem download : downloads) {
            updateStored(download, true);
        }
    }

    /**
     * A restored resumable download is kept: as active when the network it needs is there,
     * otherwise as waiting for it.
     */
    final void restore(DownloadItem download, NetworkSnapshot network, boolean stored) {
        (network.hasConnection() && (!download.wifiOnly || network.hasWifi()) ? active : waiting).add(download);
        updateStored(download, stored);
    }

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
