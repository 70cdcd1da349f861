/*
 * Download action for a row's action button: once connectivity is confirmed, it requests storage
 * permission and, if granted, starts the download and refreshes the row.
 */
package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public final class WifiCheckDownloadAction extends AbstractDownloadAction {
	public WifiCheckDownloadAction(MediaDownloadsFragment fragment, MediaDownloadViewHolder viewHolder) {
		super(fragment, viewHolder);
	}

	public final void start() {
		runIfAllowed();
	}

	@Override
	protected final void execute() {
		// Read before the permission prompt: on Wi-Fi the choice is SCHEDULE_FOR_WIFI, otherwise
		// ASK_SCHEDULE_FOR_WIFI.
		boolean wifi = AppContext.getConnectivity().getNetworkState().isWifi();
		MediaDownloadsFragment.requestStoragePermission(new PermissionResultListener() {
			@Override
			public final void onResult(boolean success) {
				if(success) {
					MediaDownloadsFragment.startDownload(fragment.getActivity(), downloadItem, downloadInfo, 
							autoFlag, wifi ? DownloadChoice.SCHEDULE_FOR_WIFI: DownloadChoice.ASK_SCHEDULE_FOR_WIFI);
					updateFragmentPosition();
				}
			}
		});
	}
}
