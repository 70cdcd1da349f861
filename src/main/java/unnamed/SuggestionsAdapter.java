/*
 * Recycler adapter over a suggestion list that its owner fills. It creates a SuggestionView for
 * each view type and binds it to the suggestion at its position, together with the listener given
 * at construction.
 */
package unnamed;

import android.view.ViewGroup;

import com.opera.android.SuggestionView;
import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionsAdapter extends RecyclerAdapter
{
    private final SuggestionActionListener suggestionSource;
    /**
     * Filled by code outside the adapter; only the first five entries are ever shown.
     */
    final List<Suggestion> suggestions;

    public SuggestionsAdapter(SuggestionActionListener suggestionSource)
    {
        suggestions = new ArrayList<Suggestion>();
        this.suggestionSource = suggestionSource;
    }

    @Override
    public final int getItemCount()
    {
        // Caps the rows at five: 8 suggestions give 5 rows at positions 0 to 4, and 3 suggestions
        // give 3.
        return Math.min(suggestions.size(), 5);
    }

    @Override
    public final int getItemViewType(int i)
    {
        Suggestion suggestion = suggestions.get(i);
        // The view type comes from the suggestion itself, and onCreateViewHolder builds the
        // matching view from it.
        return SuggestionView.viewTypeOf(suggestion);
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SuggestionView view = SuggestionView.create(parent, viewType);
        return new SuggestionViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder recyclerholder, int i)
    {
        SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) recyclerholder;
        Suggestion suggestion = suggestions.get(i);
        SuggestionActionListener suggestionSource = this.suggestionSource;
        suggestionViewHolder.view.bind(suggestion, suggestionSource);
    }
}
