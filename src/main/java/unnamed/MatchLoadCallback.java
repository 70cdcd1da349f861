/*
 * Receives a loaded MatchInfo and wires it into the details screen. It moves the change listener
 * from the old match to the new one, creates a pager adapter keyed by the MATCH_KEY argument on
 * the current tab, connects the tab layout, and refreshes the header.
 */
package unnamed;

final class MatchLoadCallback implements ResultCallback<MatchInfo> {

    final MatchDetailsFragment owner;
    /**
     * While true, incoming results are ignored.
     */
    boolean loaded;

    private MatchLoadCallback(MatchDetailsFragment matchDetailsFragment) {
        owner = matchDetailsFragment;
    }

    MatchLoadCallback(MatchDetailsFragment matchDetailsFragment, byte ignored) {
        this(matchDetailsFragment);
    }

    @Override
    public final void onResult(MatchInfo obj) {
        MatchInfo matchInfo = obj;
        // Null results and results that arrive while loaded is set change nothing.
        if (matchInfo != null && !loaded) {
            String key = owner.getArguments().getString("MATCH_KEY");
            // The listener is removed from the previous match first, so only the current match
            // drives header updates.
            if (owner.match != null) {
                owner.match.removeItemListener(owner.dataObserver);
            }
            owner.match = matchInfo;
            owner.match.addItemListener(owner.dataObserver);
            // Passing the current tab index lets the new adapter reopen the page the user was on.
            owner.pagerAdapter = new MatchPagerAdapter(owner.getChildFragmentManager(), key, owner.currentTabIndex());
            owner.viewPager.setAdapter(owner.pagerAdapter);
            owner.tabLayout.setViewPager(owner.viewPager);
            MatchDetailsFragment.updateHeader(owner, true);
        }
    }
}
