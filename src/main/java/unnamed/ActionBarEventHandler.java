/*
 * Keeps the action bar in step with tab and window events that arrive through its @Subscribe
 * methods. Tab events go through updateButtons, which ignores inactive tabs. For the active tab it
 * sets whether refresh and forward are enabled, picks the account icon and refreshes the bar's
 * display state. Title and fullscreen changes update the bar's own values and then defer a redraw
 * through its updater.
 */
package unnamed;

import com.opera.android.bar.ActionBar;
import com.opera.android.custom_views.StylingImageView;

public final class ActionBarEventHandler {
    final ActionBar actionBar;

    private ActionBarEventHandler(ActionBar actionBar2) {
        actionBar = actionBar2;
    }

    public ActionBarEventHandler(ActionBar actionBar2, byte unused) {
        this(actionBar2);
    }

    private void updateIcon(Tab tab) {
        // Picks one of two drawable resources, depending on whether the tab reports a signed-in
        // account.
        int resId = AccountState.isSignedIn(tab) ? 2131297190 : 2131297184;
        ((StylingImageView) actionBar.findViewById(R.id.button_account)).setImageResource(resId);
    }

    private void updateButtons(Tab tab, boolean updateCurUrl) {
        if (tab.isActive()) {
            // && binds tighter than ||, so refresh is enabled when the tab can go back, or when it
            // has a non-blank URL and is not the initial page.
            actionBar.findViewById(R.id.button_refresh).setEnabled(tab.canGoBack() || !StringUtils.isBlank(tab.getUrl()) && !tab.isInitialPage());
            actionBar.findViewById(R.id.button_forward).setEnabled(tab.canGoForward());
            updateIcon(tab);
            ActionBar.refreshState(actionBar, actionBar.model.getDisplayState(), updateCurUrl);
        }
    }

    @Subscribe
    public final void onTabActivated(PlainTabWrapper event) {
        // Activation and showing pass true so the current URL is refreshed as well; loading and
        // hiding pass false.
        updateButtons(event.tab, true);
    }

    @Subscribe
    public final void onTabLoading(TabLoadStateEvent event) {
        updateButtons(event.tab, false);
    }

    @Subscribe
    public final void onTabShown(TabModeEvent event) {
        updateButtons(event.tab, true);
    }

    @Subscribe
    public final void onTabHidden(TabSimpleEvent event) {
        updateButtons(event.tab, false);
    }

    @Subscribe
    public final void onTitleChanged(RecyclableEvent event) {
        ActionBar.setTitleValue(actionBar, event.value);
        // The redraw is deferred, so several title changes in a row lead to a single apply.
        ActionBar.getUpdater(actionBar).scheduleUpdate();
    }

    @Subscribe
    public final void onFullscreenChanged(VisibilityEvent event) {
        // Only a real change is stored and redrawn, so repeated events with the same value do
        // nothing.
        if (ActionBar.isFullscreen(actionBar) != event.visible) {
            ActionBar.setFullscreen(actionBar, event.visible);
            ActionBar.getUpdater(actionBar).scheduleUpdate();
        }
    }

    @Subscribe
    public final void onWindowChangedPrimary(LoginEvent event) {
        updateIcon(ActionBar.getTabProvider(actionBar).getActiveTab());
    }

    @Subscribe
    public final void onWindowChangedSecondary(SecondaryWindowEvent event) {
        updateIcon(ActionBar.getTabProvider(actionBar).getActiveTab());
    }
}
