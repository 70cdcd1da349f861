/*
 * Shows a match scorecard as one scrolling list made of three innings sections. onCreateView looks
 * up the match by the MATCH_KEY argument, subscribes a listener to its scorecard, builds the
 * sections and attaches a RecyclerView with MatchDetailsAdapter. Each later scorecard change calls
 * loadSections again through MatchDetailsListener. onDestroyView detaches the adapter and the
 * listener.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.hub.internal.cricket.views.common.ObservingRecyclerView;

import java.util.ArrayList;

public final class MatchDetailsFragment2 extends CricketBaseFragment {

    /**
     * Assigned in onCreateView before loadSections runs, because loadSections reads its innings
     * fields.
     */
    private Scorecard data;
    /**
     * The three models are created lazily on the first loadSections and reused afterwards, so
     * their content lists and expanded flags survive each reload.
     */
    private MatchSectionModel thirdModel;
    private MatchSectionModel secondModel;
    private MatchSectionModel firstModel;
    private final MatchDetailsListener listener = new MatchDetailsListener(this, (byte) 0);
    private final SimpleObservableList<ObservableItemList<Object>> sections = new SimpleObservableList<>();
    /**
     * The adapter reads sectionsStream, and loadSections writes only to sections, which
     * sectionsStream wraps.
     */
    private final ObservableItemList<Object> sectionsStream = new CompositeAdapter<>(sections);
    private ObservingRecyclerView recycler;

    final void loadSections() {
        ArrayList arrayList = new ArrayList<>();
        if (thirdModel == null) {
            thirdModel = new MatchSectionModel(getHostActivity(), 2131297554);
        }
        if (secondModel == null) {
            secondModel = new MatchSectionModel(getHostActivity(), 2131297549);
        }
        if (firstModel == null) {
            firstModel = new MatchSectionModel(getHostActivity(), 2131297548);
        }
        // Sections are listed third, second, first model, and the three models show the super
        // over, second innings and first innings in that order.
        arrayList.add(thirdModel.contentList);
        arrayList.add(secondModel.contentList);
        arrayList.add(firstModel.contentList);
        thirdModel.setMatch(data.superOver);
        secondModel.setMatch(data.secondInnings);
        firstModel.setMatch(data.firstInnings);
        // Each reload puts the same three content lists back; only the models' contents change.
        sections.replaceAll(arrayList);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // recycler is set only after a match was found and data assigned, so this guard also keeps
        // the listener removal from reaching a null data.
        if (recycler != null) {
            recycler.setAdapter(null);
            data.removeItemListener(listener);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        MatchInfo match;
        String key = getArguments().getString("MATCH_KEY");
        // If the key is missing or no match is stored for it, no view is returned.
        if (key != null) {
            match = AppUtils.getStore(getHostActivity()).getMatch(key);
            if (match != null) {
                data = match.scorecard;
                // The listener is attached before the first loadSections, so every later scorecard
                // change triggers a reload.
                data.addItemListener(listener);
                loadSections();
                recycler = new ObservingRecyclerView(getHostActivity());
                // -1 as an ARGB int is opaque white.
                recycler.setBackgroundColor(-1);
                recycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                recycler.setAdapter(new MatchDetailsAdapter(sectionsStream, data));
                recycler.addItemDecoration(new DividerItemDecoration(getHostActivity()));
                return recycler;
            }
        }
        return null;
    }
}
