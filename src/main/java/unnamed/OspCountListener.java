/*
 * Keeps two AppState longs, slot 24 and slot 25, in step with a tree of folders and nodes for the
 * owning BinaryOspManager. Adding a non-folder node lowers slot 24 by one, but never below zero.
 * Adding a folder subtracts its non-folder descendants from slot 24 and its subfolders from slot
 * 25. Removing a node raises slot 24, together with counter 18, or raises slot 25 for a folder.
 * Clearing sets both slots to zero.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

final class OspCountListener extends EmptyListener {
    final BinaryOspManager owner;

    private OspCountListener(BinaryOspManager session) {
        this.owner = session;
    }

    OspCountListener(BinaryOspManager session, byte b) {
        this(session);
    }
    // Counts the folders below the given folder if countFolders is set, otherwise its non-folder nodes.
    private int countLeaves(TreeFolder folder, boolean countFolders) {
        int count = 0;

        TreeNode child;
        for(Iterator iterator = folder.getChildren().iterator(); iterator.hasNext(); ) {
            child = (TreeNode)iterator.next();
            if(child instanceof TreeFolder) {
                if(countFolders) {
                    ++count;
                }

                // Recursion covers the whole subtree: a folder that holds one node and a subfolder
                // with two nodes gives 3 nodes, or 1 folder.
                count += this.countLeaves((TreeFolder)child, countFolders);
            } else {
                count += !countFolders?1:0;
            }
        }

        return count;
    }
    @Override
    public final void onClear() {
        this.owner.getAppState().setLong(24, 0L);
        this.owner.getAppState().setLong(25, 0L);
    }
    @Override
    public final void onNodeAdded(TreeNode node, TreeFolder parent) {
        long leafCount;
        long folderCount;
        if(node.isFolder()) {
            TreeFolder folder = (TreeFolder)node;
            AppState appState = this.owner.getAppState();
            leafCount = appState.getLong(24);
            folderCount = appState.getLong(25);
            // The added folder itself is not counted, only what lies beneath it: a folder holding
            // two nodes and one empty subfolder lowers slot 24 by 2 and slot 25 by 1.
            leafCount -= (long)this.countLeaves(folder, false);
            folderCount -= (long)this.countLeaves(folder, true);
            appState.setLong(24, leafCount);
            appState.setLong(25, folderCount);
        } else {
            leafCount = this.owner.getAppState().getLong(24);
            if(leafCount > 0L) {
                this.owner.getAppState().setLong(24, leafCount - 1L);
            }
        }

    }
    @Override
    public final void onNodesAdded(Collection<TreeNode> nodes, TreeFolder parent) {
        // Applies the single-node rules to each node in turn, in collection order.
        Iterator iterator = nodes.iterator();

        while(iterator.hasNext()) {
            TreeNode node = (TreeNode)iterator.next();
            this.onNodeAdded(node, parent);
        }

    }

    @Override
    public final void onNodeRemoved(TreeNode node, TreeFolder parent) {
        AppState appState = this.owner.getAppState();
        if(node.isFolder()) {
            appState.increment(25);
        } else {
            appState.increment(24);
            this.owner.getCounters().increment(18);
        }

    }
}
