package unnamed;

/**
 * Forwarding tab that delegates to {@link WebTab}. Pending state is kept here
 * and applied to the delegate before a call is forwarded to it.
 */
final class ForwardingTab implements TabListener {

	final WebTab presenter;
	String pendingUrl;
	String pendingTitle;

	int pendingMode;

	/**
	 * pendingUrl starts empty and pendingTitle starts from the presenter's current title;
	 * both stay here until a forwarded call pushes state to the presenter.
	 */
	ForwardingTab(WebTab tab) {
		presenter = tab;
		pendingUrl = "";
		pendingTitle = presenter.currentTitle;
		pendingMode = DefaultMode.DEFAULT;
	}

	/**
	 * Runs before every forwarded navigation and prompt call. It detaches the view first, then
	 * pushes the pending URL and mode, so the tab event posted last carries both values.
	 */
	private void applyPendingClient() {
		presenter.detachView();
		presenter.setPendingUrl(pendingUrl);
		presenter.setLoadMode(pendingMode);
		WebTab.postTabEvent(presenter);
	}

	/**
	 * Zoom, listener, callback, restore, security and lifecycle calls are accepted and ignored.
	 */
	@Override
	public void onZoom(float scale) {
	}

	@Override
	public void setViewport(int width, int height) {
        // The size is written and announced only when it changes, so repeated identical sizes send
        // no notification.
        if (presenter.viewportWidth != width
        		|| presenter.viewportHeight != height) {
			presenter.viewportWidth = width;
			presenter.viewportHeight = height;
			WebTab.postViewportSize(presenter, width, height);
		}
	}

	@Override
	public void loadPage(int mode, String url, LoadCallback saveName) {
		applyPendingClient();
		presenter.loadPage(mode, url, saveName);
	}

	@Override
	public void loadPage(int mode, String file, String req, String clientId, String url,
			boolean err) {
		applyPendingClient();
		presenter.loadPage(mode, file, req, clientId, url, err);
	}

	@Override
	public void setListener(TabChangeListener x) {
	}

	@Override
	public void openLink(NavigationTarget target, String url, String title) {
		applyPendingClient();
		presenter.openLink(target, url, title);
	}

	@Override
	public void openLink(NavigationTarget target, String url, String title, String pre) {
		applyPendingClient();
		presenter.openLink(target, url, title, pre);
	}

	@Override
	public void openLink(NavigationTarget target, String url, boolean jar) {
		applyPendingClient();
		presenter.openLink(target, url, jar);
	}

	@Override
	public void setCallback(TitledItem cb) {
	}

	@Override
	public void showPermissionPrompt(SheetDescriptor prompt) {
		applyPendingClient();
		presenter.showPermissionPrompt(prompt);
	}

	@Override
	public void showConfirmPrompt(ConfirmPrompt prompt) {
		applyPendingClient();
		presenter.showConfirmPrompt(prompt);
	}

	@Override
	public void setActive(boolean active) {
        // Pending state is applied only on deactivation while a view is attached. Activation never
        // applies it.
        if (!active && presenter.view != null) {
			applyPendingClient();
		}
		// selected is set before the notification, so listeners already see the new value through
		// isActive.
		presenter.selected = active;
		WebTab.dispatchVisibilityChanged(presenter, active);
	}

	@Override
	public void restoreState(String[] saveName, boolean include, RestoreCallback cb) {
	}

	/**
	 * Never consumes an event.
	 */
	@Override
	public boolean handleEvent(TabFilter e) {
		return false;
	}

    @Override
    public boolean navigate(String url, String title, boolean jar, boolean record) {
        applyPendingClient();
        return presenter.navigate(url, title, jar, record);
    }

    @Override
    public void openInBackground(NavigationTarget target, String url, String title) {
        applyPendingClient();
        presenter.openInBackground(target, url, title);
    }

    @Override
	public void setPendingUrl(String url) {
		pendingUrl = url;
	}

	@Override
	public void setSecure(boolean locked) {
	}

	@Override
	public void setPendingTitle(String title) {
		pendingTitle = title;
	}

	@Override
	public void setPendingMode(int priority) {
		pendingMode = priority;
	}

	@Override
	public void onShow() {
	}

	@Override
	public boolean isActive() {
		return presenter.selected;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public Tab getTab() {
		return presenter;
	}

	/**
	 * Always ready, because calls are forwarded at once.
	 */
	@Override
	public boolean isReady() {
		return true;
	}

}
