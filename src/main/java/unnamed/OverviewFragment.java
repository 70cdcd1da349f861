/*
 * Shows a match overview as a list: one OverviewItem, then a spacer and any commentary items that
 * pass the filter. onCreateView looks up the match by MATCH_KEY, wraps it in a MatchStatsBinder,
 * subscribes a listener, attaches a SummaryAdapter over itemsStream and loads the first list. Each
 * binder change rebuilds the whole list through OverviewListener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.hub.internal.cricket.views.common.ObservingRecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public final class OverviewFragment extends CricketBaseFragment {

    /**
     * Assigned in onCreateView; loadItems reads it, so it must not run before.
     */
    private MatchStatsBinder overview;
    private final OverviewListener listener = new OverviewListener(this, (byte) 0);
    /**
     * The same spacer instance is reused on every reload.
     */
    private DividerItem spacer = new DividerItem();
    private final SimpleObservableList<Object> itemsStream = new SimpleObservableList<>();
    private ObservingRecyclerView recycler;

    final void loadItems() {
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new OverviewItem(overview));
        MatchStatsBinder matchStatsBinder = overview;
        // Only commentary entries accepted by HasCommentaryPredicate are shown.
        Collection items = matchStatsBinder.match.commentary.filter(new HasCommentaryPredicate(matchStatsBinder)).getItems();
        // With no commentary, the list holds just the overview item and no spacer.
        if (!items.isEmpty()) {
            arrayList.add(spacer);
            arrayList.addAll(items);
        }
        // The whole list is swapped in one call, so the adapter sees a complete new list each
        // time.
        itemsStream.replaceAll(arrayList);
    }

    @Override
    public final void onDestroyView() {
        // The listener is removed before the adapter is detached, so a late change cannot rebuild
        // items for a dead view.
        if (overview != null) {
            overview.removeItemListener(listener);
        }
        if (recycler != null) {
            recycler.setAdapter(null);
            recycler = null;
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        MatchInfo match;
        String key = getArguments().getString("MATCH_KEY");
        if (key != null) {
            match = AppUtils.getStore(getHostActivity()).getMatch(key);
            if (match != null) {
                overview = new MatchStatsBinder(match);
                overview.addItemListener(listener);
                recycler = new ObservingRecyclerView(getHostActivity());
                recycler.setBackgroundColor(-1);
                recycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                // The adapter is attached before the first loadItems, so the initial list reaches
                // it through itemsStream.
                recycler.setAdapter(new SummaryAdapter(itemsStream));
                loadItems();
                return recycler;
            }
        }
        return null;
    }
}
