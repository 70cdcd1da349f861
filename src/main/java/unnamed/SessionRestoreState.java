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

    public int getTabCount() {
        return tabs.size();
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

    /** Goes back to the tab that back navigation stored, and forgets it. */
    public void returnToOpener() {
        if (backTab != null) {
            AppServices.getTabManager().selectTab(backTab);
            backTab = null;
        }
    }
}
