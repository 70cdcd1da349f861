package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions a context menu is about to show; ActionModeHost.onPrepare may drop some.
 */
final class ActionMenu {
    final List<ActionItem> items;

    ActionMenu(List<ActionItem> items) {
        this.items = new ArrayList<>(items);
    }
}
