/*
 * Handles context-menu actions on a titled item and watches for the fragment's active activity
 * callback. register dispatches on the action id to load, share, copy or read aloud, using the
 * item's page and URL. addCallback clears the fragment's active callback when that same instance
 * is passed in.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class BrowserMenuListener implements CallbackRegistry {
    final BrowserFragment fragment;

    private BrowserMenuListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void register(int action, TitledItem menuItem) {
        TabChangeListener host = menuItem.getPage();
        String menuItemUrl = menuItem.getUrl();

        switch (action) {
            case R.id.action_menu_open_in_new_tab:
                // The URL loads through the item's own page object as a link navigation.
                host.load(menuItemUrl, null, NavigationSource.Link);
                break;
            case R.id.action_menu_share:
                // Share is skipped for a null URL, while the copy case passes the URL on as it is.
                if (menuItemUrl != null) {
                    EventBus.post(new ShareUrlEvent(menuItemUrl));
                }
                break;
            case R.id.action_menu_copy_link:
                AppUtils.copyToClipboard(menuItemUrl);
                break;
            case R.id.action_menu_read_article_aloud:
                menuItem.readAloud();
                break;
            default:
                break;
        }
    }

    public BrowserMenuListener(BrowserFragment fragment, byte anonymous) {
        this(fragment);
    }

    @Override
    public final void addCallback(ActivityCallback callback) {
        // Compared by identity, so a different callback leaves the active one in place.
        if (BrowserFragment.getActiveCallback(this.fragment) == callback) {
            BrowserFragment.clearActiveCallback(this.fragment);
        }
    }
}
