/*
 * Builds the hub tab's list as stacked sections of one adapter. It shows at most one of the bar
 * card and the series card, then the hub teams' upcoming and live matches grouped by date, then
 * standings cards. The cards remove their own section when acknowledged. The match section's
 * source is rebuilt whenever the store's hub state changes. That listener is kept in hubListener
 * so the base class can remove it when the view goes.
 */
package unnamed;

public final class CricketHubFragment extends CricketListFragment {
    @Override protected final CricketListAdapter createAdapter() {
        final SimpleObservableList<ObservableItemList<Object>> adapter = new SimpleObservableList<>();
        final MatchList matches = AppUtils.getStore(getContext()).matchList;
        final HubState hub = AppUtils.getStore(getContext()).hubState;
        final CompositeAdapter headerAdapter = new CompositeAdapter<>(adapter);
        CricketBarPrefs cricketBarPrefs = ContentHub.get(getContext()).getCardSettings().getBar();
        CardSettings cardSettings = ContentHub.get(getContext()).getCardSettings();
        // The ack state is created on first use and stored on the card settings, so the series
        // card below and any later build share one object.
        if (cardSettings.ackState == null) {
            cardSettings.ackState = new AckState();
        }
        final AckState ackState = cardSettings.ackState;
        // The bar card appears only while unacknowledged, and its action removes its own one-item
        // section from the adapter.
        if (!cricketBarPrefs.isCardAcked()) {
            final SimpleObservableList<Object> cricketBar = new SimpleObservableList<>();
            cricketBar.add(new CricketBarCard(cricketBarPrefs, new CardAction() {
                @Override
                public final void run() {
                    adapter.remove(cricketBar);
                }
            }));
            adapter.add(cricketBar);
        }
        // This requires the bar card to be acked while the block above requires it unacked, so the
        // two cards never both appear in one build.
        if (cricketBarPrefs.isCardAcked() && !ackState.isAcked()) {
            final SimpleObservableList<Object> seriesCard = new SimpleObservableList<>();
            seriesCard.add(new SeriesCard(ackState, new SeriesCardActions() {
                @Override
                public final void onAcknowledged() {
                    adapter.remove(seriesCard);
                }

                @Override
                public final void onDismissed() {
                    // Dismissing leaves the hub screen rather than removing the card.
                    Navigator.back(CricketHubFragment.this);
                }
            }));
            adapter.add(seriesCard);
        }
        // Only NOT_STARTED or STARTED matches whose away team is in the hub's teams, each mapped
        // to a row that reports taps to this fragment.
        ObservableItemList<Object> matchList = matches.filter(new StartedMatchFilter(hub.getTeams()))
                .transform(new MatchItemFactory(CricketHubFragment.this));
        final DateGroupingList groupedMatches = new DateGroupingList(matchList);
        adapter.add(groupedMatches);
        // One standings card per season of the hub's matches (a match's venue holds its season
        // key); tapping it opens the season's points table (onSeasonSelected).
        adapter.add(matches.filter(new Predicate<MatchInfo>() {
            @Override
            public boolean test(MatchInfo match) {
                // A match passes only if it is the first in the list with its venue. For example,
                // venues [A, B, A] keep items 0 and 1 and drop item 2.
                for (MatchInfo first : matches.getItems()) {
                    if (StringUtils.equals(first.venue, match.venue)) {
                        return first == match;
                    }
                }
                return false;
            }
        }).transform(new Mapper<MatchInfo, Object>() {
            @Override
            public Object map(MatchInfo match, Object old) {
                // The previous card is reused for a match, so the card and the click handler
                // stored on it survive list updates.
                return old != null ? old : new StandingsData(AppUtils.getStore(getContext()), match.venue, CricketHubFragment.this);
            }
        }));
        hub.addItemListener(hubListener = new ItemListener<ItemObservable>() {
            @Override
            public final void onItemChanged(ItemObservable item) {
                // The section is taken out while a fresh filter is built from the hub's current
                // teams, then added back with the new source.
                adapter.remove(groupedMatches);
                groupedMatches.setSource(matches.filter(new StartedMatchFilter(hub.getTeams())).transform(new MatchItemFactory(CricketHubFragment.this)));
                adapter.add(groupedMatches);
            }
        });
        // The header adapter spans every section added above, including ones added or removed
        // later by card actions.
        return new CricketListAdapter(headerAdapter, matches);
    }

    @Override
    protected final int getViewId() {
        return R.id.cricket_hub_category;
    }
}
