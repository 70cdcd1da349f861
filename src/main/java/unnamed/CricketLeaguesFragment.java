/*
 * Builds a screen that lists the hub's leagues, sorted by name, with a switch for each, plus a
 * close control that navigates back. Each newly created view posts a shown event, and each resume
 * hands the hub state to its manager's onFeedback.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CricketLeaguesFragment extends CricketBaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(2130903212, container, false);
        view.findViewById(R.id.tertiary_action).setOnClickListener(new HeaderClickListener(this));

        // Setup adapter.
        HubState hubState = AppUtils.getStore(getActivity()).hubState;
        ToggleAdapter adapter = new ToggleAdapter();
        // Sorting a copy leaves the list returned by getLeagues in its own order.
        List<League> items = new ArrayList<>(hubState.getLeagues());
        Collections.sort(items, new NameComparator(adapter));
        // A fresh adapter starts with null items, so the sorted list is always installed here
        // before the adapter is attached.
        if (!items.equals(adapter.items)) {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        AppUtils.postEvent(getActivity(), new SizeHolder(HubAction.SHOWN));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        HubState hubState = AppUtils.getStore(getActivity()).hubState;
        hubState.manager.onFeedback(hubState);
    }
}
