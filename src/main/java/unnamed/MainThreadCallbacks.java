/*
 * Wraps another set of transfer callbacks so that each call reaches it on the main thread. A call
 * made on the main thread passes straight through; a call from another thread is posted there with
 * its argument captured. A failure report posted from a worker thread is the exception: if a
 * downloader is set, it restarts that downloader instead of passing the failure on.
 */
package unnamed;

final class MainThreadCallbacks implements TransferCallbacks {

		final TransferCallbacks target;
		/**
		 * Left null by the constructor, so failures are passed on until a downloader is assigned.
		 */
		FileDownloader worker;

		MainThreadCallbacks(TransferCallbacks callbacks) {
			this.target = callbacks;
		}

		@Override
		public final void notifyComplete() {
			if (!MainThread.isMainThread()) {
				// Posted calls run in posting order, but a call made on the main thread runs at
				// once, ahead of any calls still queued.
				MainThread.post(new Runnable() {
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
			// The value is captured when the call is made, so the target sees exactly the progress
			// reported at that moment.
			if (!MainThread.isMainThread()) {
				MainThread.post(new Runnable() {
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
			if (!MainThread.isMainThread()) {
				MainThread.post(new Runnable() {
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
				// On the main thread the failure goes straight to the target; the restart path is
				// only taken for calls from other threads.
				target.setSource(failure);
			}
		}

		@Override
		public final void setTitle(final String title) {
			if (!MainThread.isMainThread()) {
				MainThread.post(new Runnable() {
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
		public final void setRangeSupported(final boolean supported) {
			if (!MainThread.isMainThread()) {
				MainThread.post(new Runnable() {
					@Override
					public final void run() {
						target.setRangeSupported(supported);
					}
				});
			} else {
				target.setRangeSupported(supported);
			}
		}

		@Override
		public final void setSize(final long size) {
			if (!MainThread.isMainThread()) {
				MainThread.post(new Runnable() {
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
		public final void setEtag(final String etag) {
			if (!MainThread.isMainThread()) {
				MainThread.post(new Runnable() {
					@Override
					public final void run() {
						target.setEtag(etag);
					}
				});
			} else {
				target.setEtag(etag);
			}
		}

		@Override
		public final void setLastModified(final String lastModified) {
			if (!MainThread.isMainThread()) {
				MainThread.post(new Runnable() {
					@Override
					public final void run() {
						target.setLastModified(lastModified);
					}
				});
			} else {
				target.setLastModified(lastModified);
			}
		}

	}
