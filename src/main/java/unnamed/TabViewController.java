/*
 * Tracks whether a tab has a live PageDelegate or only saved history in pendingState. attachView
 * restores saved history into a new view and then drops it. saveAndDetach captures the history,
 * destroys the view and keeps the history for the next attach. When no view is attached, queries
 * and listener calls fall back to saved or default values.
 */
package unnamed;

public final class TabViewController {
    PageDelegate view;
    final WebTabController tabHost;
    TabPrivacy privacy;
    ResponseStore pendingState;

    /**
     * Starts detached, with the given privacy and saved responses.
     */
    TabViewController(WebTabController tabController, TabPrivacy tabPrivacy, ResponseStore responseStore) {
        this.tabHost = tabController;
        this.privacy = tabPrivacy;
        this.pendingState = responseStore;
    }

    /**
     * Attaches at once; pendingState is still null here, so no history is restored.
     */
    TabViewController(WebTabController tabController, PageDelegate attachedView) {
        this.tabHost = tabController;
        this.attachView(attachedView);
    }

    public final void setViewContent(ViewMode viewMode) {
        if (this.view != null) {
            this.view.setViewMode(viewMode);
        }
    }

    final ViewMode resolveView(boolean checkPendingState) {
        if (this.view != null) {
            return this.view.getViewMode();
        }
        // With no view and non-empty saved state, the mode follows the URL of the entry that get
        // returns for capacity().
        if (checkPendingState && this.pendingState != null && this.pendingState.size() > 0) {
            String url = this.pendingState.get(this.pendingState.capacity()).getUrl();
            return tabHost.resolveModeForUrl(url);
        }

        return this.tabHost.tabDelegate.getDefaultViewMode();
    }

    public final void attachView(PageDelegate newView) {
        // Privacy is always replaced by the attached view's own setting.
        this.privacy = newView.getPrivacy();
        this.view = newView;
        boolean hadPendingState = this.pendingState != null;
        if (hadPendingState) {
            this.view.restoreHistory(this.tabHost.wrapHistory(newView.getViewMode(), this.pendingState), this.tabHost.maxHistoryIndex);
            tabHost.restoreState(this.view.getState(false));
            this.pendingState = null;
        }
        this.view.setHost(this.tabHost);
        this.view.setContent(null);

        this.tabHost.setCurrentView(this.view);
        // applyPendingView runs only when history was restored, and only after the view is
        // registered as current.
        if (hadPendingState) {
            tabHost.applyPendingView();
        }
    }

    public final void setListener(ResultListener resultListener) {
        if (this.view != null) {
            this.tabHost.forwardListener(resultListener);
        } else if (resultListener != null) {
            resultListener.onResult(null);
        }
    }

    public final int getViewState() {
        return this.view != null ? 1 : 0;
    }

    public final void saveAndDetach() {
        if (this.view != null) {
            // History is read before destroy, while the view still exists.
            this.pendingState = this.tabHost.getHistoryOrDefault();
            this.view.destroy();
            this.view = null;
            this.tabHost.setCurrentView(null);
            this.tabHost.tabDelegate.onViewDetached(this.tabHost);
        }
    }
}
