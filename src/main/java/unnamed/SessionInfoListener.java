package unnamed;

final class SessionInfoListener implements Action2 {
	@Override
	public final void run() {
		KeyValuePair2 sessionInfo = AppServices.getAccountStore().entry;
		// Key and value are written in one lock hold, so readers see a matching URL and title.
		synchronized (CrashContext.lock) {
			CrashContext.lastUrl = sessionInfo.key;
			CrashContext.lastTitle = sessionInfo.value;
		}
	}
}
