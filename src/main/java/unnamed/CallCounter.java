/*
 * Keeps two tallies in the owner's stats object in step with bookmark-tree callbacks: counter 24
 * for non-folder nodes and counter 25 for folders. onLeave adds one for the node it receives.
 * onVisit subtracts one for a plain node, or, for a folder, the plain nodes and nested folders
 * that countLeaves finds beneath it. reset sets both counters to zero.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

final class CallCounter extends BookmarkChangeListener {
    @Override
    public final void onVisit(BookmarkTreeNode item, BookmarkFolder parent) {
        if(item.isFolderNode()) {

            // The cast assumes that every node whose isFolderNode is true is a BookmarkFolder.
            BookmarkFolder parentFolder = (BookmarkFolder) item;

            ClassFileBody parentFolderStats = this.owner.getOspStats();

            long syncCalls = parentFolderStats.getCounter(24);

            long swappedCalls = parentFolderStats.getCounter(25);

            // Example: counter 24 at 10 and a folder holding three bookmarks plus a subfolder with
            // two gives 10 - 5 = 5, and counter 25 loses 1 for the subfolder. The folder passed in
            // is counted by neither call.
            long syncChildCalls = syncCalls - this.countLeaves(parentFolder, false);

            long swappedChildCalls = swappedCalls - this.countLeaves(parentFolder, true);

            parentFolderStats.setCounter(24, syncChildCalls);

            parentFolderStats.setCounter(25, swappedChildCalls);

        } else {
            long count = this.owner.getOspStats().getCounter(24);
            if (count > 0L) {

                // Decrease the counter by one, never below zero.
                this.owner.getOspStats().setCounter(24, count - 1L);
            }
        }

    }

    @Override
    public final void onVisitAll(Collection<BookmarkTreeNode> item, BookmarkFolder parent) {
        Iterator<BookmarkTreeNode> nodes = item.iterator();

        while (nodes.hasNext()) {
            BookmarkTreeNode bookmarkNode = nodes.next();
            // onVisit never reads parent, so each node is handled on its own.
            this.onVisit(bookmarkNode, parent);
        }

    }

    @Override
    public final void reset() {
        this.owner.getOspStats().setCounter(24, 0L);
        this.owner.getOspStats().setCounter(25, 0L);
    }

    @Override
    public final void onLeave(BookmarkTreeNode item, BookmarkFolder parent) {

        ClassFileBody ospManagerStats = this.owner.getOspStats();

        if (item.isFolderNode()) {

            ospManagerStats.incrementCounter(25);
        } else {
            ospManagerStats.incrementCounter(24);

            // Plain nodes also record event 18 in the owner's event counters; folders do not.
            this.owner.getEventCounters().recordEvent(18);
        }

    }

    /** Recursively counts folders when countFolders is set, otherwise the non-folder nodes. */
    private int countLeaves(BookmarkFolder folder, boolean countFolders) {
        int leafCount = 0;

        /** Child nodes. */
        Collection<BookmarkTreeNode> childNodes = folder.getChildren();

        Iterator<BookmarkTreeNode> children = childNodes.iterator();

        while (children.hasNext()) {
            BookmarkTreeNode childNode = children.next();
            if (childNode instanceof BookmarkFolder) {
                if (countFolders) {
                    leafCount++;
                }

                // The recursion reaches every depth, so each nested folder, or each plain node, is
                // counted once.
                leafCount += this.countLeaves((BookmarkFolder) childNode, countFolders);

            } else if (!countFolders) {
                leafCount++;
            }
        }

        return leafCount;
    }

    /** Creates an instance of CallCounter. */
    private CallCounter(OspStatsProvider ospManager) {
        this.owner = ospManager;
    }

    /** Owner of the object. */
    final OspStatsProvider owner;

    /**
     * The byte argument is ignored; it only gives this package-visible constructor a signature
     * distinct from the private one.
     */
    CallCounter(OspStatsProvider ospManager2, byte unused) {
        this(ospManager2);
    }
}
