/*
 * Base for actions started from a download row. The constructor copies the row's adapter position,
 * download item, spec and compact flag out of the view holder, and a subclass supplies execute.
 * runIfAllowed calls execute only while the network is connected; otherwise it shows a
 * no-connection dialog whose retry checks again. updateFragmentPosition asks the fragment's
 * adapter to refresh the copied row.
 */
package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public abstract class AbstractDownloadAction {
    final MediaDownloadsFragment fragment;
    protected final boolean autoFlag;
    protected final MediaDownloadSpec downloadInfo;
    protected final MediaDownload downloadItem;
    protected final int position;

    public AbstractDownloadAction(MediaDownloadsFragment fragment, MediaDownloadViewHolder viewHolder) {
        super();
        this.fragment = fragment;
        // Captured once at construction, so if the row moves later, updateFragmentPosition still
        // refreshes this old position.
        this.position = viewHolder.getAdapterPosition();
        this.downloadItem = viewHolder.downloadItem;
        this.downloadInfo = viewHolder.downloadInfo;
        this.autoFlag = viewHolder.compact;
    }

    protected abstract void execute();

    protected final void runIfAllowed() {
        if(AppContext.getConnectivity().getNetworkState().isConnected()) {
            this.execute();
        }
        else {
            // The retry runnable calls runIfAllowed again, so each retry re-tests connectivity and
            // may show the dialog again rather than executing offline.
            MediaDownloadsFragment.showNoConnectionDialog(this.fragment.getContext(), new Runnable() {
                @Override
                public final void run() {
                    runIfAllowed();
                }
            });
        }
    }

    protected final void updateFragmentPosition() {
        MediaDownloadsFragment.getAdapter(this.fragment).refreshItem(this.position);
    }
}
