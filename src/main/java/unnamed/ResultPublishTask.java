/*
 * Runnable that posts an IndexedEntry naming the pager's current tab together with the match
 * status to the host activity. It does nothing when there is no pager or when the tab index is not
 * 0, 1 or 2.
 */
package unnamed;

final class ResultPublishTask implements Runnable {

    final MatchDetailsFragment owner;

    private ResultPublishTask(MatchDetailsFragment matchDetailsFragment) {
        owner = matchDetailsFragment;
    }

    ResultPublishTask(MatchDetailsFragment matchDetailsFragment, byte ignored) {
        this(matchDetailsFragment);
    }

    @Override
    public final void run() {
        if (owner.viewPager != null) {
            int selectedTab = owner.viewPager.getCurrentItem();
            // Stays null when no match is loaded; the event is still posted with a null status.
            MatchStatus matchStatus = null;
            if (owner.match != null) {
                matchStatus = owner.match.status;
            }
            IndexedEntry pageSwipedEvent;
            // Tabs 0, 1 and 2 map to FIRST, SECOND and THIRD, and any other index returns without
            // posting.
            switch (selectedTab) {
                case 0:
                    pageSwipedEvent = new IndexedEntry(IndexKind.FIRST, matchStatus);
                    break;
                case 1:
                    pageSwipedEvent = new IndexedEntry(IndexKind.SECOND, matchStatus);
                    break;
                case 2:
                    pageSwipedEvent = new IndexedEntry(IndexKind.THIRD, matchStatus);
                    break;
                default:
                    return;
            }
            AppUtils.postEvent(owner.getHostActivity(), pageSwipedEvent);
        }
    }
}
