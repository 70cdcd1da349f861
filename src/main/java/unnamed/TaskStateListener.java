/*
 * Keeps bookmark tallies in the owner's AppState as bookmark nodes are added, removed and deleted,
 * and never counts pinned nodes. Slot 30 counts SpecialBookmark nodes, slot 28 counts containers
 * and slot 29 counts other nodes. Draggable nodes are tracked by id in pendingIds, and the size of
 * that set is mirrored into slot 27.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

final class TaskStateListener implements BookmarkListener {
    /**
     * Ids of added draggable nodes; because this is a set, adding the same id again leaves slot 27
     * unchanged.
     */
    private final Set<Long> pendingIds;
    final BinaryOspManager owner;

    private TaskStateListener(BinaryOspManager session) {
        this.owner = session;
        this.pendingIds = new HashSet();
    }

    TaskStateListener(BinaryOspManager session, byte b) {
        this(session);
    }

    @Override
    public final void onNodeAdded(BookmarkTreeNode node) {
        if(!node.isPinned()) {
            AppState appState = this.owner.getAppState();
            if(node instanceof SpecialBookmark) {
                appState.increment(30);
                this.owner.getCounters().increment(69);
            } else if(node.isDraggable()) {
                this.pendingIds.add(node.getId());
                appState.setLong(27, (long)this.pendingIds.size());
            } else if(node.isContainer()) {
                appState.increment(28);
            } else {
                appState.increment(29);
            }
        }

    }


    @Override
    public final void onNodeRemoved(BookmarkTreeNode node) {
        // Only a non-draggable node whose id is still pending counts here: its id leaves the set,
        // slot 27 shrinks and the node moves into the slot 29 tally.
        if(!node.isPinned() && !node.isDraggable() && this.pendingIds.remove(node.getId())) {
            AppState appState = this.owner.getAppState();
            appState.setLong(27, (long)this.pendingIds.size());
            appState.increment(29);
        }

    }


    @Override
    public final void onNodeDeleted(BookmarkTreeNode node) {
        AppState appState = this.owner.getAppState();
        // Slot 4 is set for highlighted nodes even when they are pinned, and nothing here ever
        // clears it.
        if(DisplayInfo.isHighlighted(node)) {
            appState.setBoolean(4, true);
        }

        if(!node.isPinned()) {
            if(node instanceof SpecialBookmark) {
                long specialCount;
                // Decrements stop at zero, so deleting more nodes than were counted leaves the
                // slot at 0.
                if((specialCount = appState.getLong(30)) > 0L) {
                    appState.setLong(30, specialCount - 1L);
                }
            } else if(this.pendingIds.remove(node.getId())) {
                appState.setLong(27, (long)this.pendingIds.size());
            } else {
                long count;
                if(node.isContainer()) {
                    if((count = appState.getLong(28)) > 0L) {
                        appState.setLong(28, count - 1L);
                    }
                } else if((count = appState.getLong(29)) > 0L) {
                    appState.setLong(29, count - 1L);
                }
            }
        }

    }
}
