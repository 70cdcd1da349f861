package unnamed;

/**
 * Local download states derived from a DownloadItem; null means no item or an unmapped item state.
 */
enum DownloadState2 {
	Dummy,
	Deleted,
	Failed,
	Paused,
	Downloading,
	Downloaded;

	/**
	 * Maps a download item to its state, or returns null if there is no item.
	 */
	static DownloadState2 fromItem(DownloadItem item) {
		DownloadState2 downloadState = null;
		if (item != null) {
			// Unpersisted items are Dummy before any file check.
			if (!item.persistent) {
				downloadState = Dummy;
			} else if (item.receivedBytes <= 0 && item.totalBytes <= 0 ? false : true && !item.file.exists()) {
				downloadState = Deleted;
			} else {
				switch (item.getState()) {
					case PAUSED:
						downloadState = Paused;
						break;
					case IN_PROGRESS:
						downloadState = Downloading;
						break;
					case FAILED:
						downloadState = Failed;
						break;
					case COMPLETED:
						downloadState = Downloaded;
						break;
					// Any other item state leaves the result null.
					default:
						break;
				}
			}
		}
		return downloadState;
	}

	/**
	 * Returns whether the state is set and not available.
	 */
	static boolean isValid(DownloadState2 state) {
		return state != null && !state.isAvailable();
	}

	/**
	 * Returns whether the state is set and not available.
	 */
	static boolean isUsable(DownloadState2 state) {
		return state != null && !state.isAvailable();
	}

	/**
	 * Returns true for the Failed, Paused, Downloading and Downloaded states.
	 */
	static boolean isCompleted(DownloadState2 state) {
		boolean completed = false;
		if (state != null) {
			switch (state) {
				case Failed:
				case Paused:
				case Downloading:
				case Downloaded:
					completed = true;
					break;
				default:
					break;
			}
		}
		return completed;
	}

	/**
	 * Returns false for the Dummy, Deleted and Failed states.
	 */
	final boolean isAvailable() {
		boolean available;
		switch (this) {
			case Dummy:
			case Deleted:
			case Failed:
				available = false;
				break;
			default:
				available = true;
				break;
		}
		return available;
	}
}
