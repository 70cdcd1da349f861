package unnamed;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/**
 * The long-press menu of a link on a page: open it in a new tab (the tab's privacy) or in a private
 * tab, or copy it.
 */
public final class LinkContextMenu implements ActionModeHost {
    private final TabManager manager;
    private final Tab tab;
    private final String url;

    private LinkContextMenu(TabManager manager, Tab tab, String url) {
        this.manager = manager;
        this.tab = tab;
        this.url = url;
    }

    /** Shows the menu for a link hit; false (nothing shown) for other hits. */
    public static boolean show(Activity activity, TabManager manager, Tab tab, TabFilter hit) {
        if (!hit.isLink() || android.text.TextUtils.isEmpty(hit.getUrlText())) {
            return false;
        }
        new ContextMenuDialog(new LinkContextMenu(manager, tab, hit.getUrlText()), null, hit.getDisplayText()).show(activity);
        return true;
    }

    @Override
    public List<ActionItem> getActions() {
        return Arrays.asList(ActionItem.of(R.id.action_mode_open_in_new_tab),
                ActionItem.of(R.id.action_mode_open_in_private_tab), ActionItem.of(R.id.action_mode_copy_link));
    }

    @Override
    public void onPrepare(ActionMenu actionMenu) {
    }

    @Override
    public boolean onAction(int actionId) {
        if (actionId == R.id.action_mode_copy_link) {
            // With no target tab the main screen copies the URL.
            EventBus.post(new LoadUrlEvent(this.url, null, NavigationSource.Link));
        } else {
            PrivacyMode privacy = actionId == R.id.action_mode_open_in_private_tab ? PrivacyMode.Private : this.tab.getPrivacyMode();
            // The tab opens behind this one; the main screen's bar offers to switch to it.
            Tab opened = this.manager.addTab(privacy, this.tab, false, this.url, NavigationSource.Link, this.tab.getUrl());
            EventBus.post(new TabPromptEvent(opened));
        }
        return true;
    }
}
