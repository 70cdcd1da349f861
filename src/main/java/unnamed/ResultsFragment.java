/*
 * Results tab. It shows completed matches whose away team is among the hub's teams, in reversed
 * list order, mapped to rows and grouped by date. When the store's hub state changes, the
 * section's source is rebuilt from the current teams. The listener is kept in hubListener for
 * removal when the view goes.
 */
package unnamed;

public final class ResultsFragment extends CricketListFragment {
    @Override protected final CricketListAdapter createAdapter() {
        final SimpleObservableList<ObservableItemList<Object>> adapter = new SimpleObservableList<>();
        final MatchList matches = AppUtils.getStore(getContext()).matchList;
        final HubState hub = AppUtils.getStore(getContext()).hubState;
        final CompositeAdapter headerAdapter = new CompositeAdapter<>(adapter);
        ObservableItemList<Object> matchList = matches.filter(new CompletedMatchFilter(hub.getTeams()))
                .reversed().transform(new MatchItemFactory(ResultsFragment.this));
        final DateGroupingList groupedMatches = new DateGroupingList(matchList);
        adapter.add(groupedMatches);
        hub.addItemListener(hubListener = new ItemListener<ItemObservable>() {
            @Override
            public final void onItemChanged(ItemObservable item) {
                adapter.remove(groupedMatches);
                // The same chain as above is rebuilt, so the new team list decides which matches
                // pass.
                groupedMatches.setSource(matches.filter(new CompletedMatchFilter(hub.getTeams())).reversed().transform(new MatchItemFactory(ResultsFragment.this)));
                adapter.add(groupedMatches);
            }
        });
        return new CricketListAdapter(headerAdapter, matches);
    }

    @Override
    protected final int getViewId() {
        return R.id.cricket_results_category;
    }
}
