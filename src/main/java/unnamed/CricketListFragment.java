/*
 * Base for cricket list screens. Each subclass supplies the adapter and a view id, and this class
 * hosts them in one RecyclerView and handles navigation for season and match taps. The layout
 * manager is made in onCreate and reused by each new view, because onDestroyView detaches it. The
 * hub listener a subclass stores in hubListener is removed from the store when the view is
 * destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.hub.internal.cricket.views.common.ObservingRecyclerView;

public abstract class CricketListFragment extends CricketBaseFragment implements SeasonSelectListener, TeamSelectListener {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /** What createAdapter registers on the store's hub state; removed as the view goes. */
    protected ItemListener<ItemObservable> hubListener;

    protected abstract CricketListAdapter createAdapter();

    protected abstract int getViewId();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        this.recyclerView = new ObservingRecyclerView(getContext());
        this.recyclerView.setId(getViewId());
        this.recyclerView.setAdapter(createAdapter());
        // The manager was created in onCreate, which runs before onCreateView, so it is non-null
        // here.
        this.recyclerView.setLayoutManager(this.layoutManager);
        return this.recyclerView;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        this.layoutManager = new LinearLayoutManager(getContext());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching the manager and adapter lets the same manager serve the next view after the
        // fragment is re-shown.
        this.recyclerView.setLayoutManager(null);
        this.recyclerView.setAdapter(null);
        this.recyclerView = null;
        // This unregisters the listener that createAdapter added, which captures that view's
        // adapter sections.
        AppUtils.getStore(getContext()).hubState.removeItemListener(hubListener);
    }

    @Override
    public final void onSeasonSelected(String seasonKey) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Navigator.prepare(transaction, getContext());
        Context context = getContext();
        Fragment fragment = new PointsTableFragment();
        Bundle args = new Bundle();
        // PointsTableFragment reads this key and returns no view when it is missing.
        args.putString("SEASON_KEY", seasonKey);
        fragment.setArguments(args);
        Navigator.pushFragment(context, transaction, fragment, "CricketPointsTable");
    }

    @Override
    public final void onTeamSelected(String team) {
        // A match row reports its match's id: the match screen opens for it.
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        Navigator.prepare(trans, getContext());
        Navigator.pushFragment(getContext(), trans, MatchDetailsFragment.newInstance(team), "CricketMatchDetails");
    }

    @Override
    public final void onDestroy() {
        // The manager is dropped only when the fragment itself is destroyed, after its last view.
        this.layoutManager = null;
        super.onDestroy();
    }
}
