/*
 * Subscribes to download-changed events and reloads the fragment's downloads when a media download
 * has finished or is no longer running; events for running, unfinished media downloads are
 * ignored.
 */
package unnamed;

import com.opera.android.downloads.media.MediaDownloadsFragment;

public final class MediaDownloadsEventListener {
	final MediaDownloadsFragment fragment;

	private MediaDownloadsEventListener(MediaDownloadsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public MediaDownloadsEventListener(MediaDownloadsFragment fragment, byte unused) {
		this(fragment);
	}

	@Subscribe
	public final void onDownloadUpdate(DownloadChangedEvent ev) {
		if(ev.download.isMedia()) {
			if(ev.download.isFinished() || !ev.download.isRunning()) {
				fragment.refreshDownloads();
			}
		}
	}
}
