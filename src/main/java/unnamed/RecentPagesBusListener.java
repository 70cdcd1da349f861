package unnamed;

/**
 * Counts each opened favorite for the recent pages.
 */
final class RecentPagesBusListener {
    private final RecentPagesTracker tracker;

    RecentPagesBusListener(RecentPagesTracker tracker) {
        this.tracker = tracker;
    }

    @Subscribe
    public void onFavoriteOpened(FavoriteStateEvent event) {
        FavoriteItem item = event.item;
        if (item.isSelected() || item.isFolder()) return;
        String id = item.getDescription();
        RecentEntry entry = tracker.entries.get(id);
        if (entry == null) {
            entry = new RecentEntry(id, 0, 0);
            tracker.entries.put(id, entry);
        }
        entry.count.incrementAndGet();
        entry.setLastUsed(System.currentTimeMillis());
        tracker.saveState();
        tracker.reload();
    }
}
