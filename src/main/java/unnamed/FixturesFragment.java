/*
 * Shows upcoming fixtures for the store's teams. onCreateView wires the back button and the list,
 * then builds the rows: an overview header always, and, when any upcoming match exists, a section
 * header followed by the matches with a date row before each new day. It replaces the adapter's
 * items only when they differ, and it posts a fixtures event before returning the view.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FixturesFragment extends CricketBaseFragment {

    private FixturesAdapter adapter;

    /**
     * Maps epoch milliseconds to a Date and keeps a null start time as null.
     */
    private static Date toDate(Long measurement) {
        return measurement == null ? null : new Date(measurement.longValue());
    }

    private static List<Object> buildItems(List<MatchInfo> list) {
        List<Object> listItems = new ArrayList<>();

        // A date header precedes the first match and every match on a new day
        MatchInfo prevEntry = null;
        for(MatchInfo matchInfo : list) {
            if(prevEntry !=null) {
                Date prevDate = toDate(prevEntry.startTime);
                Date curDate = toDate(matchInfo.startTime);
                boolean sameDay;
                // Days are compared by day of month, month and year in the default time zone. For
                // example, starts on day 1 at 10:00 and 14:00 and on day 2 at 09:00 give the rows
                // date1, match, match, date2, match.
                if(prevDate != null && curDate != null) {
                    boolean sameDate = prevDate.getDate() == curDate.getDate();
                    boolean sameMonth = prevDate.getMonth() == curDate.getMonth();
                    sameDay = sameDate & sameMonth & prevDate.getYear() == curDate.getYear();
                } else {
                    // If either start time is missing, the days count as different. The next dated
                    // match after an undated one therefore always gets its own date row, while an
                    // undated match never gets one.
                    sameDay = false;
                }
                if(!sameDay && toDate(matchInfo.startTime) != null) {
                    listItems.add(toDate(matchInfo.startTime));
                }
            } else if(toDate(matchInfo.startTime) != null) {
                listItems.add(toDate(matchInfo.startTime));
            }

            listItems.add(matchInfo);
            prevEntry = matchInfo;
        }
        return listItems;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fixtures_fragment, container, false);
        View homeButton = view.findViewById(R.id.toolbar_home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Navigator.back(FixturesFragment.this);
            }
        });

        this.adapter = new FixturesAdapter();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        List items = new ArrayList();
        items.add(new OverviewHeader());
        HubStore store = AppUtils.getStore(getContext());
        // Only matches passing UpcomingMatchFilter for the store's current teams are listed.
        List<MatchInfo> matches = store.matchList.filter(new UpcomingMatchFilter(store.hubState.getTeams())).getItems();
        if(!matches.isEmpty()) {
            items.add(new SectionHeader());
            items.addAll(buildItems(matches));
        }

        final FixturesAdapter adapter = this.adapter;
        // List equality compares element by element, so the adapter is reset and notified only
        // when the rows changed.
        if (!adapter.items.equals(items)) {
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
        AppUtils.postEvent(getContext(), new SizeHolder(HubAction.FIXTURES));
        return view;
    }
}
