package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public final class DownloadEventListener3 {
	final MediaDownloadsFragment fragment;

	private DownloadEventListener3(MediaDownloadsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public DownloadEventListener3(MediaDownloadsFragment fragment, byte unused) {
		this(fragment);
	}

	/**
	 * Only media downloads that finished or stopped being active refresh the list, so progress
	 * updates alone cause no refresh.
	 */
	@Subscribe
	public final void onDownloadUpdate(DownloadChangedEvent ev) {
		if(ev.download.isMedia()) {
			if(ev.download.isFinished() || !ev.download.isRunning()) {
				fragment.refreshDownloads();
			}
		}
	}
}
