/*
 * Shows one season's points table. It reads SEASON_KEY from its arguments and takes the season
 * from the store's shared map, creating and caching it when missing. It listens on the season so
 * each change rebuilds the list through populateTable, and stops listening when the view is
 * destroyed. The list holds a header marker followed by the first group's teams of the first
 * round.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.hub.internal.cricket.views.common.ObservingRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class PointsTableFragment extends CricketBaseFragment {
    private final PointsTableObserver observer = new PointsTableObserver(this, (byte) 0);
    private final SimpleObservableList<Object> adapter = new SimpleObservableList<>();
    private NewsArticle season;
    private View view;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Without a key no view is created, and the season and listener stay unset.
        String seasonKey = getArguments().getString("SEASON_KEY");
        if (seasonKey == null) {
            return null;
        }
        this.view = inflater.inflate(R.layout.view_points_table, container, false);
        HubStore store = AppUtils.getStore(getContext());
        // The same per-key cache is used by StandingsData, so this screen and the hub's card
        // observe one season object.
        NewsArticle season = store.seasons.get(seasonKey);
        if (season == null) {
            season = new NewsArticle(store.context, seasonKey);
            store.seasons.put(seasonKey, season);
        }
        this.season = season;
        if (this.season == null) {
            return null;
        }
        // Registering before the first populateTable means any later update rebuilds the table.
        // PointsTableObserver calls populateTable on each change.
        this.season.addItemListener(observer);
        ObservingRecyclerView recyclerView = (ObservingRecyclerView) view.findViewById(R.id.recycleView);
        recyclerView.setBackgroundColor(Color.WHITE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter itemAdapter = new ContentAdapter(this.adapter);
        recyclerView.setAdapter(itemAdapter);

        this.view.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Navigator.back(PointsTableFragment.this);
            }
        });
        populateTable();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (this.season != null) {
            this.season.removeItemListener(observer);
        }
        super.onDestroyView();
    }

    final void populateTable() {
        // The series name is set only when standings exist, so otherwise the layout's text stays.
        if (season.standings != null) {
            TextView textView = (TextView) view.findViewById(R.id.seriesName);
            textView.setText(season.standings.name);
        }
        List<TeamStanding> standings;
        if (season.standings == null) {
            standings = null;
        } else {
            List<RoundGroups> rounds = season.standings.rounds;
            if (rounds.isEmpty()) {
                standings = null;
            } else {
                // Only the first group of the first round is listed. Missing standings, no rounds
                // or no groups all give null.
                List<GroupPoints> groups = rounds.get(0).groups;
                if (groups.isEmpty()) {
                    standings = null;
                } else {
                    standings = groups.get(0).teams;
                }
            }
        }
        List<Object> items = new ArrayList<>();
        // The header marker comes first, so the list has at least one row. For example, an empty
        // round list gives ["TABLE_HEADER"].
        items.add("TABLE_HEADER");
        if (standings != null && standings.size() > 0) {
            items.addAll(standings);
        }
        this.adapter.replaceAll(items);
    }
}
