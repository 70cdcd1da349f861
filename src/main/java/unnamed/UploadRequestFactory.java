package unnamed;

final class UploadRequestFactory extends BackgroundTask {
	@Override
	public final Object call() {
		return createUpload();
	}

	/**
	 * Runs on the main thread via runAndWait. It returns null when no payload was built or uploads
	 * are disabled, and the caller reports that as a no-op.
	 */
	private static BinaryUploadRequest createUpload() {
		Util.ensureInitialized(AppContext.getContext());
		Util.startLoading();
		LoadTask3 task = Util.loadHolder.task;
		try {
			// An interrupt ends the wait early, with loading possibly unfinished.
			task.latch.await();
		} catch (InterruptedException e) {
		}

		BinaryUploadRequest request = null;
		PayloadHolder holder = null;
		try {
			holder = OspManager2.instance.buildPendingSession();
		} catch (Throwable tr) {
			// nothing is sent when the payload cannot be built
		}
		if (holder != null) {
			if (MiniMode.DISABLED == MiniConstants.mode) {
				// Disabled mode closes the session with the success code and sends nothing.
				OspManager2.instance.onSessionResult(-5);
			} else {
				request = new BinaryUploadRequest(holder);
				AppServices.getRequestQueue().submit(request);
			}
		}
		return request;
	}
}
