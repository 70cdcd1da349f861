/*
 * Routes the back key for the browser activity through a fixed priority list of things to close or
 * undo, reading and changing the activity's menu, omni bar, fullscreen and tab state directly.
 * Each branch handles one case and stops, and only onBackPressed can report a press as unhandled.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

final class BackPressHandler implements BackHandler {
    final BrowserActivity activity;

    BackPressHandler(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    /**
     * Always returns true after acting: a visible menu is closed, a focused text field gets the
     * window's back handling, and otherwise the menu is shown unless a back action is already
     * pending.
     */
    @Override
    public final boolean isBackEnabled() {
        if (activity.visibleMenu != null) {
            activity.closeMenuNow();
        } else if (AppEnvironment.isEditTextFocused(activity.getWindow())) {
            activity.handleWindowBack();
        } else if (!activity.hasPendingBackAction()) {
            activity.showMenu();
        }
        return true;
    }

    /**
     * Checks cases in priority order and handles only the first that applies; e.g. a tab that
     * cannot go back, has no opener and shows a UI URL falls through to false, while an open
     * find-in-page bar returns true without any action here.
     */
    @Override
    public final boolean onBackPressed() {
        boolean handled = true;
        boolean isActionBarOpen = activity.isActionBarOpen();
        if (!isActionBarOpen && activity.menuController.isShowing()) {
            MenuController menuController = activity.menuController;
            if (menuController.dialogHost.isShowing()) {
                MenuController.DialogSlot historyBar = menuController.dialogHost;
                historyBar.dialog.dismiss();
            } else if (menuController.popup.isShowing()) {
                menuController.popup.hide();
            }
            menuController.update();
        } else if (activity.visibleMenu != null) {
            activity.closeMenuNow();
        } else if (!activity.isFindInPageShown()) {
            Tab tab = activity.tabManager.getCurrentTab();
            if (isActionBarOpen) {
                activity.getOmniBar().closeActionBar();
            } else {
                BrowserFragment browser = activity.getBrowserFragment();
                if (browser.inFullscreen) {
                    browser.setFullscreen(false);
                } else if (tab.closesOnBack()) {
                    activity.closeCurrentTab();
                } else if (activity.hasOmniBarFocus()) {
                    activity.getOmniBar().clearFocus();
                } else if (tab.canGoBack()) {
                    EventBus.post(new BackForwardEvent(NavigationKind.BACK));
                    tab.goBack();
                } else {
                    if (tab.hasOpener()) {
                        AppContext.getSessionRestoreState().backTab = tab;
                        AppContext.getSessionRestoreState().returnToOpener();
                        return handled;
                    } else if (!StringUtils.isUiUrl(tab.getUrl())) {
                        activity.switchToTab(tab);
                        return handled;
                    }
                    handled = false;
                }
            }
        }

        return handled;
    }
}
