/*
 * Shows the manager's waiting dialog in the tab when run, if the tab is not incognito and a user
 * is signed in; otherwise it reports the dialog as dismissed to the dialog's callback.
 */
package unnamed;

public final class DeferredPopupRunnable implements Runnable
{
    final Tab tab;
    final FacebookPushManager owner;

    public DeferredPopupRunnable(final FacebookPushManager owner, final Tab tab) {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public final void run() {
        this.owner.pendingCallback = null;
        if (this.owner.pendingPopup != null) {
            if (!this.tab.isIncognito() && FacebookPushManager.isLoggedIn()) {
                this.tab.getBrowserView().getDialogQueue().show(this.owner.pendingPopup);
                return;
            }
            this.owner.pendingPopup.callback.onResult(DialogResult.DISMISSED);
        }
    }
}
