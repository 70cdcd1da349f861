/*
 * Password-save host backed by an ad container's ad view. It returns that view, and posting a task
 * or dismissing the dialog stores or clears one pending task on the view; showDialog does nothing.
 */
package unnamed;

final class OwnerBridge implements PasswordSaveHost {
	final FeedAdContainer owner;

	private OwnerBridge(FeedAdContainer owner) {
		this.owner = owner;
	}

	OwnerBridge(FeedAdContainer owner, byte unused) {
		this(owner);
	}

	@Override
	public final BaseWebView getWebView() {
		return this.owner.adView;
	}

	@Override
	public final void showDialog(ChoiceDialog dialog) {
	}

	@Override
	public final void dismissDialog() {
		this.owner.adView.pendingTask = null;
	}

	@Override
	public final void postTask(Runnable runnable) {
		this.owner.adView.pendingTask = runnable;
	}
}
