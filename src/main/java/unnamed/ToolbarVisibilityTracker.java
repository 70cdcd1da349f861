/*
 * Delays a toolbar update from the latest navigation-flag event until none of five toolbar items
 * is recorded as false. An item event with state 1 records false; state 2 turns an existing record
 * true and is ignored for unrecorded items; other states record nothing. Both handlers then call
 * flushPending, which applies the pending state once each of the five is unrecorded or true, then
 * clears all records.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class ToolbarVisibilityTracker {
    final BrowserActivity activity;
    private Map<ToolbarItem, Boolean> states;
    private Boolean pendingState;

    ToolbarVisibilityTracker(BrowserActivity browserActivity) {
        activity = browserActivity;
        states = new HashMap<ToolbarItem, Boolean>();
        pendingState = null;
    }

    private void flushPending() {
        if (pendingState != null) {
            if ((states.get(ToolbarItem.OmniBarLeft) == null || states.get(ToolbarItem.OmniBarLeft))
                    && (states.get(ToolbarItem.OmniBarRight) == null || states.get(ToolbarItem.OmniBarRight))
                    && (states.get(ToolbarItem.OmniBarProtocol) == null || states.get(ToolbarItem.OmniBarProtocol))
                    && (states.get(ToolbarItem.OmniBarSelection) == null || states.get(ToolbarItem.OmniBarSelection))
                    && (states.get(ToolbarItem.NewSearchBarShow) == null || states.get(ToolbarItem.NewSearchBarShow))) {
                activity.updateToolbar(pendingState.booleanValue());
                states.clear();
                pendingState = null;
            }
        }
    }

    @EventHandler
    public final void onToolbarEvent(OmniBarEvent event) {
        switch (event.state) {
            case 1:
                states.put(event.item, false);
                break;
            case 2:
                if (states.get(event.item) != null) {
                    states.put(event.item, true);
                }
                break;
            default:
                break;
        }
        flushPending();
    }

    @EventHandler
    public final void onNavigationChange(FlagHolder event) {
        // A newer flag replaces one still waiting, so only the latest is applied.
        pendingState = new Boolean(event.flag);
        flushPending();
    }
}
