package unnamed;

import com.opera.android.downloads.DownloadsView;

/** Tells the downloads screen's empty state whether any download row is listed. */
public final class DownloadsEmptyStateListener {
    private final DownloadsView view;

    public DownloadsEmptyStateListener(DownloadsView view) {
        this.view = view;
    }

    /** The header rows (storage sheet, footer) do not count. */
    boolean isEmpty() {
        DownloadAdapter adapter = view.adapter;
        return adapter == null || adapter.getItemCount() == adapter.getHeaderCount();
    }
}
