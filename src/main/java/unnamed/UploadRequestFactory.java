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
		// The application made the statistics manager in onCreate, before this main-thread task;
		// it loads its stored session on first use.
		AppServices.ensureInitialized();

		BinaryUploadRequest request = null;
		PayloadHolder holder = null;
		try {
			holder = OspStatsProvider.instance.buildPendingSession();
		} catch (Throwable tr) {
			// nothing is sent when the payload cannot be built
		}
		if (holder != null) {
			if (MiniMode.DISABLED == MiniConstants.mode) {
				// Disabled mode closes the session with the success code and sends nothing.
				OspStatsProvider.instance.onSessionResult(-5);
			} else {
				request = new BinaryUploadRequest(holder);
				AppServices.getRequestQueue().submit(request);
			}
		}
		return request;
	}
}
