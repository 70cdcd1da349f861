package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The history screen: visited pages, newest first. A tap opens the page (source History); Clear
 * empties the history. The list follows the history while shown.
 */
public final class HistoryFragment extends BaseViewFragment implements HistoryListener, AdapterView.OnItemClickListener {
    private final HistoryManager history = FileHistoryManager.getInstance();
    private final List<FileHistoryEntry> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public HistoryFragment() {
        super(R.string.history_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.history_content, containerView, true);
        ListView list = (ListView) content.findViewById(R.id.history_list);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((Button) content.findViewById(R.id.history_clear)).setOnClickListener(this);
        history.addListener(this);
        refresh();
        // The statistics count the history screen opening (counter 10; the older statistics' HistoryOpenedEvent).
        EventBus.post(new ActionEvent());
        return view;
    }

    @Override
    public void onDestroyView() {
        history.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.history_clear) {
            history.clear();
            EventBus.post(new HistoryClearedEvent());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.post(new NavigationRequest(entries.get(position).url, NavigationSource.History));
    }

    private void refresh() {
        entries.clear();
        entries.addAll(history.getEntries());
        adapter.clear();
        for (FileHistoryEntry entry : entries) {
            adapter.add(entry.title == null || entry.title.isEmpty() ? entry.url : entry.title);
        }
    }

    @Override
    public void onEntryAdded(FileHistoryEntry entry) {
        refresh();
    }

    @Override
    public void onEntryUpdated(FileHistoryEntry entry) {
        refresh();
    }

    @Override
    public void onEntryRemoved(FileHistoryEntry entry) {
        refresh();
    }

    @Override
    public void onCleared() {
        refresh();
    }
}
