/*
 * Settles the manager's pending popup request when it runs. It clears pendingRunnable, then
 * resolves the dialog with OK for incognito tabs or when no user is known. Otherwise it shows the
 * popup in the tab's popup manager.
 */
package unnamed;

public final class PendingPopupRunnable implements Runnable {
	final PushNotificationManager manager;
	final Tab tab;

	public PendingPopupRunnable(PushNotificationManager manager, Tab tab) {
		this.manager = manager;
		this.tab = tab;
	}

	@Override
	public final void run() {
		this.manager.pendingRunnable = null;
		if (this.manager.pendingPopup != null) {
			if (this.tab.isIncognito()) {
				this.manager.pendingPopup.dialog.setResult(Result.OK);
			} else if (PushNotificationManager.hasUser()) {
				this.tab.getController().getPopupManager().show(this.manager.pendingPopup);
			} else {
				this.manager.pendingPopup.dialog.setResult(Result.OK);
			}
		}
	}
}
