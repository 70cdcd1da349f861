/*
 * Keeps favorite-item counts in the owner's stats object as items are added, removed and changed,
 * skipping selected items in these three callbacks. Read-only favorites go to counter 30. Syncable
 * ones are tracked by id in activeIds, with counter 27 set to the set's size. Folders go to
 * counter 28 and the rest to counter 29. Removal undoes the matching addition and never decrements
 * below zero.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

final class FavoriteItemTracker implements FavoriteListener {
    @Override
    public final void onItemAdded(FavoriteItem bookmarkItem) {

        boolean selected = bookmarkItem.isSelected();

        if (!selected) {

            ClassFileBody stats = this.owner.getOspStats();

            // The read-only check comes first, so a read-only favorite counts under 30 even if it
            // is also syncable or a folder.
            if (bookmarkItem instanceof ReadOnlyFavorite) {
                stats.incrementCounter(30);

                this.owner.getCounters().record(69);
            } else if (bookmarkItem.isSyncable()) {
                // The set ignores duplicate ids, so adding the same id twice leaves counter 27
                // unchanged.
                this.activeIds.add(bookmarkItem.getId());
                stats.setCounter(27, this.activeIds.size());
            } else if (bookmarkItem.isFolder()) {

                stats.incrementCounter(28);
            } else {
                stats.incrementCounter(29);
            }
        }

    }

    @Override
    public final void onItemRemoved(FavoriteItem bookmarkItem) {

        ClassFileBody ospManagerStats = this.owner.getOspStats();

        if (FavoriteManager.isCricketHub(bookmarkItem)) {
            // This flag is set before the selection check, so it applies to selected items as
            // well.
            ospManagerStats.setFlag(4, true);
        }

        if (!bookmarkItem.isSelected()) {

            boolean preloadedBookmark = bookmarkItem instanceof ReadOnlyFavorite;

            long totalPreloadedBookmarks;
            if (preloadedBookmark) {
                totalPreloadedBookmarks = ospManagerStats.getCounter(30);
                if (totalPreloadedBookmarks > 0L) {
                    ospManagerStats.setCounter(30, totalPreloadedBookmarks - 1L);
                }
            } else if (this.activeIds.remove(bookmarkItem.getId())) {
                ospManagerStats.setCounter(27, this.activeIds.size());
            } else if (bookmarkItem.isFolder()) {

                // Total Folders.
                totalPreloadedBookmarks = ospManagerStats.getCounter(28);

                if (totalPreloadedBookmarks > 0L) {
                    ospManagerStats.setCounter(28, totalPreloadedBookmarks - 1L);
                }
            } else {
                // Total Bookmarks
                totalPreloadedBookmarks = ospManagerStats.getCounter(29);

                if (totalPreloadedBookmarks > 0L) {
                    ospManagerStats.setCounter(29, totalPreloadedBookmarks - 1L);
                }
            }
        }

    }

    @Override
    public final void onItemChanged(FavoriteItem bookmarkItem) {
        if (!bookmarkItem.isSelected()) {

            // An item that stops being syncable moves from the tracked set to the plain count: 27
            // drops to the new set size and 29 rises by one.
            if (!bookmarkItem.isSyncable() && this.activeIds.remove(bookmarkItem.getId())) {

                ClassFileBody ospManagerStats = this.owner.getOspStats();

                ospManagerStats.setCounter(27, this.activeIds.size());

                ospManagerStats.incrementCounter(29);
            }

        }
    }

    @Override
    public final void onItemMoved(FavoriteItem bookmarkItem) {
    }

    /** IDs of the active items. */
    private final Set<Long> activeIds;

    /** Creates an instance of FavoriteItemTracker. */
    private FavoriteItemTracker(OspStatsProvider ospManager) {
        owner = ospManager;
        this.activeIds = new HashSet<>();
    }

    /** Owner of the object: OspManager. */
    final OspStatsProvider owner;

    FavoriteItemTracker(OspStatsProvider ospManager, byte unused) {
        this(ospManager);
    }
}
