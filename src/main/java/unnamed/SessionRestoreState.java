package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser session being restored: its saved file, whether it was loaded, the tab to show
 * first, the open tabs and the tab that back navigation returns to.
 */
public final class SessionRestoreState {
    public final SessionStateFile stateFile = new SessionStateFile(AppServices.getAppContext());
    public boolean stateLoaded;
    public Tab initialTab;
    public Tab backTab;
    public final List<Tab> tabs = new ArrayList<>();

    /** The live tabs: a later resume counts them (SessionLifecycle.onResume opens a start page tab when there are none). */
    public int getTabCount() {
        return AppServices.getTabManager().getTabCount();
    }

    /** The thumbnail file key of the tab with this title, or null when there is no such tab. */
    public String getFileKey(String title) {
        for (int i = 0; i < tabs.size(); i++) {
            if (title != null && title.equals(tabs.get(i).getTitle())) {
                return Integer.toString(i);
            }
        }
        return null;
    }

    /** Back on a tab opened from another tab's link: the tab closes and its opener comes back. */
    public void returnToOpener() {
        if (backTab != null) {
            Tab opener = backTab.getOpener();
            AppServices.getTabManager().closeTab(backTab);
            AppServices.getTabManager().selectTab(opener);
            backTab = null;
        }
    }
}
