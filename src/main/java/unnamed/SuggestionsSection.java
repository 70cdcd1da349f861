/*
 * Base for a block of suggestions. Subclasses give the ids of a container view and a RecyclerView,
 * and the constructor finds both in the parent and connects the list to a SuggestionsAdapter with
 * a linear layout. setSuggestions replaces the adapter's items, notifies it, and shows the block
 * when there is at least one item or sets it to GONE when the list is empty. toSuggestions turns
 * plain strings into suggestions of a single type.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.List;

abstract class SuggestionsSection {
    private static final String TAG = SuggestionsSection.class.getSimpleName();
    protected final RecyclerView list;
    protected final View container;
    private final SuggestionsAdapter adapter;

    public SuggestionsSection(final ViewGroup parent, final SuggestionActionListener suggestionActionListener) {
        // getContainerId and getListId are called from this constructor before subclass fields are
        // initialized, so they can only return values that do not depend on those fields.
        container = parent.findViewById(getContainerId());
        list = (RecyclerView) parent.findViewById(getListId());
        adapter = new SuggestionsAdapter(suggestionActionListener);

        list.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
        layoutManager.n = true;

        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    protected abstract int getContainerId();

    protected abstract int getListId();

    protected static List<Suggestion> toSuggestions(final SuggestionType suggestionType, final List<String> values) {
        List<Suggestion> items = new ArrayList<>(values.size());
        for (String value : values) {
            // The same string is passed as both text arguments, with 0 as the last argument.
            items.add(new Suggestion(suggestionType, value, value, 0));
        }
        return items;
    }

    protected final void setContainerVisibility(final int visibility) {
        // Visibility is set on the container's grandparent, not on the container itself; if the
        // grandparent is not a View, nothing changes.
        ViewParent viewParent = container.getParent().getParent();
        if (viewParent instanceof View)
            ((View) viewParent).setVisibility(visibility);
    }

    /**
     * Assign the list items.
     * <p>
     * When passing in a non-empty value, this section will be shown. When the given list is empty
     * this section will be collapsed.
     *
     * @param items The items or an empty list.
     */
    public final void setSuggestions(final List<Suggestion> items) {
        // Items are cleared and refilled in place rather than replaced, so the adapter keeps its
        // own list.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.a_2.b();
        if (items.size() > 0) setContainerVisibility(View.VISIBLE);
        else setContainerVisibility(View.GONE);
    }
}
