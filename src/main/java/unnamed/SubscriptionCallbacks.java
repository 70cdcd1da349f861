/*
 * Keeps the wrapped ActionListener in the CommentManager's subscribers set only while attached:
 * onAttach adds it and onDetach removes it, looking up the manager each time through AppContext.
 */
package unnamed;

public final class SubscriptionCallbacks extends AttachObserver {

	private final ActionListener subscription;

	public SubscriptionCallbacks(ActionListener subscription) {
		this.subscription = subscription;
	}

	@Override
	public final void onAttach() {
		CommentManager commentManager = AppContext.getNewsFeedManager().getComponent().commentManager;
		commentManager.subscribers.add(this.subscription);
	}

	@Override
	public final void onDetach() {
		CommentManager commentManager = AppContext.getNewsFeedManager().getComponent().commentManager;
		commentManager.subscribers.remove(this.subscription);
	}

}
