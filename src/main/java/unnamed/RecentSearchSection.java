/*
 * Suggestion section listing the recent searches, with a button that clears them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class RecentSearchSection extends SuggestionsSection
{

    private final View clearButton;

    /**
     * The clear button empties the stored recent searches and hides this section's container.
     */
    public RecentSearchSection(ViewGroup view, SuggestionActionListener listener)
    {
        super(view, listener);
        clearButton = view.findViewById(R.id.clear_recent_searches);
        clearButton.setOnClickListener(new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                AppContext.getRecentSearches().clear();
                setContainerVisibility(View.GONE);
            }
        });
    }

    /**
     * Supplies the container and list ids that the base section works with.
     */
    @Override
    protected final int getContainerId()
    {
        return R.id.recent_searches_container;
    }
    
    @Override
    protected final int getListId()
    {
        return R.id.list;
    }

    /**
     * Copies the current items into a new list before turning them into RECENT_SEARCH suggestions.
     */
    public final void showRecentSearches()
    {
        setSuggestions(toSuggestions(
            SuggestionType.RECENT_SEARCH,
            new ArrayList(AppContext.getRecentSearches().items)));
    }
}
