/*
 * Receives article operation events from the event bus and forwards each one to the observer of
 * the active tab, but only when that tab matches the operation. The constructor registers a
 * subscriber on the bus and starts a visibility watcher, both holding this presenter. Each
 * callback first checks isActive, then asks the active tab for its observer and does nothing when
 * that is null. isEligible is the separate check used when account data arrives for a tab.
 */
package unnamed;

/** Forwards article operation events to the observer of the active tab. */
public final class ArticleOperationPresenter implements OperationObserver {

    public EventSubscriber2 listener;
    AccountSource host;
    public final VisibilityWatcher busRegistry;

    /**
     * Registration and watcher start happen at construction, so events can arrive as soon as the
     * constructor returns.
     */
    public ArticleOperationPresenter(AccountSource tabHost) {
        this.listener = new EventSubscriber2(this);
        this.host = tabHost;
        EventBus.register(this.listener);
        this.busRegistry = new VisibilityWatcher(this);
        this.busRegistry.start();
    }

    @Override
    public void onArticleChanged(ArticleOperation operation, Article comment) {
        // The active tab is read again after isActive, and its observer may be null, in which case
        // the event is dropped.
        if (this.isActive(operation)) {
            OperationObserver manager = this.host.getActiveTab().getSecurityInfo();
            if (manager != null)
                manager.onArticleChanged(operation, comment);
        }
    }

    @Override
    public void onArticleChangedWithFlag(ArticleOperation operation, boolean changed, Article comment) {
        if (this.isActive(operation)) {
            OperationObserver manager = this.host.getActiveTab().getSecurityInfo();
            if (manager != null)
                manager.onArticleChangedWithFlag(operation, changed, comment);
        }
    }

    @Override
    public void onItemChanged(ArticleOperation operation, Article commentChangeType, boolean fromPush) {
        if (isActive(operation)) {
            OperationObserver manager = host.getActiveTab().getSecurityInfo();
            if (manager != null)
                manager.onItemChanged(operation, commentChangeType, fromPush);
        }
    }

    @Override
    public void onItemChangedWithFlags(ArticleOperation operation, boolean userInitiated, Article commentChangeType, boolean fromPush) {
        if (isActive(operation)) {
            OperationObserver manager = host.getActiveTab().getSecurityInfo();
            if (manager != null)
                manager.onItemChangedWithFlags(operation, userInitiated, commentChangeType, fromPush);
        }
    }

    @Override
    public void onItemInserted(ArticleOperation operation, Article type, int index) {
        if (isActive(operation)) {
            OperationObserver manager = host.getActiveTab().getSecurityInfo();
            if (manager != null)
                manager.onItemInserted(operation, type, index);
        }
    }

    @Override
    public void onItemInsertedWithFlag(ArticleOperation operation, boolean userInitiated, Article type, int index) {
        if (isActive(operation)) {
            OperationObserver manager = host.getActiveTab().getSecurityInfo();
            if (manager != null)
                manager.onItemInsertedWithFlag(operation, userInitiated, type, index);
        }
    }

    /**
     * An operation counts as active only when a tab is active, comments are enabled, and the
     * operation's url equals the value returned by the tab's getTitle; a null url throws here.
     */
    private boolean isActive(ArticleOperation comment) {
        Tab tab = this.host.getActiveTab();
        return tab != null && IoUtils.areCommentsEnabled() && comment.url
                .equals(tab.getTitle());
    }

    /**
     * A tab qualifies only when non-null, ready, attached and pinned, and comments are enabled.
     */
    static boolean isEligible(final Tab tab) {
        return tab != null && tab.isReady2() && !tab.isDetached()
            && tab.isPinned() && IoUtils.areCommentsEnabled();
    }
}
