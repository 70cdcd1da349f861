package unnamed;

/**
 * Hides a lifecycle hint, while it shows, when the active tab commits a navigation or the view is
 * hidden.
 */
final class LifecycleHintListener {
    final LifecycleDialog dialog;

    LifecycleHintListener(LifecycleDialog dialog) {
        this.dialog = dialog;
    }

    @Subscribe
    public final void onRefreshEvent(NavigationCommittedEvent event) {
        if (event.tab.isActive()) {
            dialog.hideAnimated();
        }
    }

    @Subscribe
    public final void onVisibilityChanged(VisibilityEvent event) {
        if (!event.visible) {
            dialog.hideAnimated();
        }
    }
}
