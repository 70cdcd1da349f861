package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.opera.android.SuggestionView;
import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Feeds the popup's ListView with suggestions. Each results update is deduplicated by normalized
 * text, capped at a maximum count and pushed to the registered observers. In getView, the row
 * found by a() gets the selected engine's icon, and every row gets the current query. getCount
 * applies the cap, so positions, selection and emptiness all ignore suggestions beyond it.
 */
public final class SuggestionAdapter implements ListAdapter, SuggestionResultsListener {
	public List<Suggestion> suggestions;
	protected final SuggestionActionListener provider;
	private final SelectedEngineSource session;
	/**
	 * Index of the row found by findSelectedIndex, or -1 when none is visible.
	 */
	protected int selectedPosition = -1;
	private String query;
	private final HashSet<DataSetObserver> observers = new HashSet<DataSetObserver>();
	private int maxCount = Integer.MAX_VALUE;

	public SuggestionAdapter(SuggestionActionListener provider, SelectedEngineSource session) {
		this.provider = provider;
		this.session = session;
		this.suggestions = Collections.emptyList();
		this.query = "";
	}

	/**
	 * Searches only the first getCount rows, so a match past the cap yields -1.
	 */
	private int findSelectedIndex() {
		for (int i = 0; i < getCount(); i++) {
			if (suggestions.get(i).a()) return i;
		}
		return -1;
	}

	@Override public final int getViewTypeCount() {
		return 7;
	}

	@Override public final int getItemViewType(int position) {
		// -1 is the adapter's ignore view type, so out-of-range rows are never recycled.
		if (isOutOfRange(position)) return -1;
		return SuggestionView.viewTypeOf(getSuggestion(position));
	}

	private Suggestion getSuggestion(int position) {
		if (isOutOfRange(position)) {
			throw new IndexOutOfBoundsException();
		} else {
			return suggestions.get(position);
		}
	}

	private void notifyObservers() {
		if (!observers.isEmpty()) {
			// Iterates over a copy, so an observer may register or unregister during onChanged.
			for (final DataSetObserver observer : new HashSet<DataSetObserver>(observers)) {
				observer.onChanged();
			}
		}
	}

	private boolean isOutOfRange(int position) {
		return position < 0 || position >= getCount();
	}

	@Override public final boolean isEnabled(int position) {
		return true;
	}

	@Override public final void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override public final boolean isEmpty() {
		return getCount() == 0;
	}

	@Override public final void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	@Override public final void onResultsChanged(String query, List<Suggestion> suggestions) {
		this.query = query;
		this.suggestions = suggestions;
		final List<Suggestion> filtered = new LinkedList<Suggestion>();
		final Set<String> names = new HashSet<String>();
		for (final Suggestion suggestion : this.suggestions) {
			final String key = StringUtils.normalize(suggestion.getString());
			// Keeps the first suggestion for each normalized key and drops later repeats, unless
			// a() holds for the later one. Example: keys k, k, j give rows 1 and 3.
			if (suggestion.a() || !names.contains(key)) {
				names.add(key);
				filtered.add(suggestion);
			}
		}
		this.suggestions = filtered;
		this.selectedPosition = findSelectedIndex();
		notifyObservers();
	}

	@Override public final int getCount() {
		return Math.min(maxCount, suggestions.size());
	}

	@Override public final Object getItem(int position) {
		return getSuggestion(position);
	}

	/**
	 * Ids are just positions, which is why hasStableIds returns false.
	 */
	@Override public final long getItemId(int position) {
		return position;
	}

	@Override public final boolean hasStableIds() {
		return false;
	}

	@Override public final View getView(int position, View convert, ViewGroup parent) {
		SuggestionView view = SuggestionView.create(getSuggestion(position), convert, parent, provider);
		// Only the selected row gets the engine's icon. Other rows get null, so a recycled
		// view does not keep it.
		view.b(position == selectedPosition ? session.getSelectedEngine().getIcon(parent.getContext()) : null);
		view.a(query);
		return view;
	}

	@Override public final boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Notifies only if the visible count changes. With 10 suggestions, lowering the cap to 5
	 * notifies; with 3 suggestions, it does not.
	 */
	public final void setMaxCount(int maxCount) {
		final int count = getCount();
		this.maxCount = maxCount;
		if (getCount() != count) {
			notifyObservers();
		}
	}
}
