/*
 * Maps menu action ids to operations on the page's tab host and its owning controller: copying or
 * sharing a link, duplicating or reloading, requesting a download, and opening the link or page in
 * this tab or a new one. The controller, host and context are fixed at construction and read on
 * each selection. Every selection returns true, including ids with no case, which do nothing.
 * Closing the menu refreshes the active tab's view.
 */
package unnamed;

import android.content.Context;

import com.opera.android.settings.SettingsManager;

import java.util.List;

public final class MenuActionHandler implements MenuListener {
    private final WebTabController owner;
    private final TabHost host;
    private final Context context;

    public MenuActionHandler(WebTabController owner, TabHost host, Context context) {
        this.owner = owner;
        this.host = host;
        this.context = context;
    }

    /**
     * Static helper that appends one entry built from an action id and a title resource id.
     */
    public static void addEntry(List<MenuEntry> list, int id, int titleId) {
        list.add(MenuEntry.create(id, titleId));
    }

    @Override
    public final boolean onMenuItemSelected(int action) {
        switch (action) {
            case R.id.meta_panel_copy:
                IoUtils.copyToClipboard(host.getPageUrl());
                break;

            case R.id.meta_panel_duplicate_tab:
                host.duplicateTab();
                break;

            case R.id.meta_panel_add_bookmark:
                host.getActiveTab();
                break;

            case R.id.meta_panel_refresh:
                host.reload();
                break;

            case R.id.meta_panel_share:
                String link = host.getLinkUrl();

                // The same link fills the first two share arguments, with an empty third.
                new ShareAction(context, link, link, "").share();
                break;

            case R.id.meta_panel_save_start_download:
                EventBus.post(new TabRequest(host.getTitle(), owner.getMimeType()));
                break;

            case R.id.meta_panel_open_in_this_tab:
                host.getActiveTab().openUrl(host.getLinkUrl(), host.getReferrer(), host.getTarget());
                break;

            case R.id.meta_panel_reload_in_this_tab:
                host.getActiveTab().openUrl(host.getPageUrl(), host.getReferrer(), host.getTarget());
                break;

            case R.id.meta_panel_open_in_background:
                // Always opens in the background, with the owner's privacy mode and no target.
                owner.tabDelegate.createTab(
                        owner.getPrivacyMode(), owner, true, host.getLinkUrl(), NavigationSource.Link, null);
                break;

            case R.id.meta_panel_open_in_new_private_tab:
            case R.id.meta_panel_open_in_new_tab:
                SettingsManager manager = AppSettingsHolder.getSettingsManager();
                // The tab opens in the background only when the setting is BACKGROUND; the private
                // action then overrides the owner's privacy mode.
                boolean background = (manager.getNewTabMode() == NewTabMode.BACKGROUND);
                TabPrivacy mode = owner.getPrivacyMode();

                if (action == R.id.meta_panel_open_in_new_private_tab)
                    mode = TabPrivacy.Private;

                Tab link1 = owner.tabDelegate.createTab(
                        mode, owner, background, host.getLinkUrl(), NavigationSource.Link, host.getTarget());

                // The setting is read again here, and only FOREGROUND posts an event carrying the
                // new tab.
                if (manager.getNewTabMode() == NewTabMode.FOREGROUND)
                    EventBus.post(new TabHolder(link1));

                break;
        }

        return true;
    }

    @Override
    public final void onMenuClosed(Subscription subscription) {
        host.getActiveTab().refreshView();
    }
}
