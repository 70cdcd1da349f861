/*
 * Handles clicks on a link or image context menu by switching on the item id: copying the link,
 * opening the link or image in a new tab, passing the link or image URL to the link handler, or
 * opening it in another app. Link data comes from the TabFilter, and new tabs are opened through
 * the WebTab's tabOpener. Closing the menu tells the link handler.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.util.List;

public final class ContextMenuHandler implements MenuItemHandler {
    private final WebTab callbacks;
    private final TabFilter tabs;

    public ContextMenuHandler(WebTab callbacks, TabFilter tabs) {
        this.callbacks = callbacks;
        this.tabs = tabs;
    }

    /**
     * Appends one spec per call, so calling it twice with the same ids adds a duplicate.
     */
    public static void addMenuItem(List<MenuItemSpec> items, int menuId, int nameId) {
        items.add(MenuItemSpec.create(menuId, nameId));
    }

    @Override
    public final void onMenuDismissed(MenuPopup menu) {
        this.tabs.getLinkHandler().onMenuClosed();
    }

    @Override
    public final boolean onMenuItemClicked(int menuId) {
        // Unknown ids do nothing, and the click is reported as handled in every case.
        switch (menuId) {
            case 2131755026:
                cjk.a(new ContextMenuActionEvent(this.tabs.getTarget(), this.callbacks.getUrl()));
                break;
            case 2131755028:
                a.copyToClipboard(this.tabs.getLinkUrl());
                break;
            case 2131755029:
                this.tabs.getLinkHandler();
                break;
            case 2131755031:
                // Opens the image URL in a new tab in the current privacy mode, switches to it,
                // and sends no referrer.
                this.callbacks.tabOpener.openTab(this.callbacks.getPrivacyMode(), this.callbacks, true, this.tabs.getImageUrl(), NavigationSource.Link, null);
                break;
            case 2131755032:
            case 2131755033:
                SettingsManager settings = Preferences.getSettingsManager();
                // The new-tab setting decides whether the opened tab comes to the foreground.
                boolean switchTo = settings.getNewTabMode() == NewTabMode.FOREGROUND ? true : false;
                PrivacyMode privacyMode = this.callbacks.getPrivacyMode();
                // The second id of this pair opens the same link in a private tab whatever the
                // current mode is.
                if (menuId == 2131755033) {
                    privacyMode = PrivacyMode.Private;
                }
                Tab tab = this.callbacks.tabOpener.openTab(privacyMode, this.callbacks, switchTo, this.tabs.getLinkUrl(), NavigationSource.Link, this.tabs.getReferrer());
                // A tab opened in the background posts an event carrying the new tab.
                if (settings.getNewTabMode() == NewTabMode.BACKGROUND) {
                    cjk.a(new BackgroundTabOpenedEvent(tab));
                    break;
                }
                break;
            case 2131755034:
                this.tabs.openInOtherApp();
                break;
            case 2131755035:
                this.tabs.getLinkHandler().handleLink(this.tabs.getLinkUrl(), this.tabs.getLinkText(), this.tabs.getReferrer());
                break;
            case 2131755036:
                this.tabs.getLinkHandler().handleLink(this.tabs.getImageUrl(), this.tabs.getLinkText(), this.tabs.getReferrer());
                break;
            case 2131755038:
                this.tabs.openLinkInPrivateTab();
                break;
            default:
                break;
        }
        return true;
    }
}
