/*
 * Posts the click event that matches a panel's state; any other state, such as Icon, posts
 * nothing.
 */
package unnamed;

final class PanelAnalytics {

    PanelAnalytics() {
    }

    /** Reports a click on the given panel. */
    public static void reportPanelShown(PanelBase panel) {
        switch (panel.state) {
            case PanelState.Back:
                EventBus.post(new BackPanelClickEvent());
                break;
            case PanelState.FeedPromo:
                EventBus.post(new PromoPanelClickEvent());
                break;
        }
    }
}
