/*
 * Bus listener bound to one home-button hint. It fades the hint out when navigation is committed,
 * when visibility is lost or when the session ends.
 */
package unnamed;

final class HomeButtonSubscriber {
    final HomeButtonHint hint;

    private HomeButtonSubscriber(HomeButtonHint homeButtonHint) {
        this.hint = homeButtonHint;
    }

    HomeButtonSubscriber(HomeButtonHint homeButtonHint, byte unused) {
        this(homeButtonHint);
    }

    @Subscribe
    public final void onResumeEvent(NavigationCommittedEvent session) {
        hint.hideAnimated();
    }

    @Subscribe
    public final void onVisibilityChanged(VisibilityEvent visibilityChanged) {
        if (!visibilityChanged.visible) {
            hint.hideAnimated();
        }
    }

    @Subscribe
    public final void onNavigation(NavigationEvent navigation) {
        // Only navigation type 3 counts as a click. It raises the stored click count that
        // isWithinLimits compares with maxClicks, then hides the hint; other types are ignored.
        switch (navigation.type) {
            case 3:
                HintManager.recordClick(HomeButtonHint.type);
                hint.hideAnimated();
                return;
            default:
                return;
        }
    }

    @Subscribe
    public final void onSessionEvent(SessionEvent session) {
        if (!session.started) {
            hint.hideAnimated();
        }
    }
}
