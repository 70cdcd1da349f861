package unnamed;

/**
 * Delivers each call to target on the main thread. Calls made there go through directly; calls
 * from other threads are posted.
 */
final class MainThreadCallbacks implements DownloadCallbacks2 {

		final DownloadCallbacks2 target;
		/**
		 * While this is null, failures are always passed to target.
		 */
		FileDownloader worker;

		MainThreadCallbacks(DownloadCallbacks2 callbacks) {
			this.target = callbacks;
		}

		@Override
		public final void notifyComplete() {
			if (!MainThreadPoster.isMainThread()) {
				// A direct call on the main thread can overtake calls that were posted earlier.
				MainThreadPoster.post(new Runnable() {
					@Override
					public final void run() {
						target.notifyComplete();
					}
				});
			} else {
				target.notifyComplete();
			}
		}

		@Override
		public final void onProgress(final long progress) {
			if (!MainThreadPoster.isMainThread()) {
				MainThreadPoster.post(new Runnable() {
					@Override
					public final void run() {
						target.onProgress(progress);
					}
				});
			} else {
				target.onProgress(progress);
			}
		}

		@Override
		public final void setSource(final FailureInfo failure) {
			if (!MainThreadPoster.isMainThread()) {
				MainThreadPoster.post(new Runnable() {
					@Override
					public final void run() {
						// restart the download instead of reporting the failure
						if (worker != null && failure != null) {
							// make sure the original store is used to resume
							worker.sharedStore = worker.store;
							worker.start();
						} else target.setSource(failure);
					}
				});
			} else {
				target.setSource(failure);
			}
		}

		@Override
		public final void setTitle(final String title) {
			if (!MainThreadPoster.isMainThread()) {
				MainThreadPoster.post(new Runnable() {
					@Override
					public final void run() {
						target.setTitle(title);
					}
				});
			} else {
				target.setTitle(title);
			}
		}

		@Override
		public final void setFlag(final boolean flag) {
			if (!MainThreadPoster.isMainThread()) {
				MainThreadPoster.post(new Runnable() {
					@Override
					public final void run() {
						target.setFlag(flag);
					}
				});
			} else {
				target.setFlag(flag);
			}
		}

		@Override
		public final void setSize(final long size) {
			if (!MainThreadPoster.isMainThread()) {
				MainThreadPoster.post(new Runnable() {
					@Override
					public final void run() {
						target.setSize(size);
					}
				});
			} else {
				target.setSize(size);
			}
		}

		@Override
		public final void setPath(final String path) {
			if (!MainThreadPoster.isMainThread()) {
				MainThreadPoster.post(new Runnable() {
					@Override
					public final void run() {
						target.setPath(path);
					}
				});
			} else {
				target.setPath(path);
			}
		}

		@Override
		public final void setName(final String name) {
			if (!MainThreadPoster.isMainThread()) {
				MainThreadPoster.post(new Runnable() {
					@Override
					public final void run() {
						target.setName(name);
					}
				});
			} else {
				target.setName(name);
			}
		}

	}
