/*
 * Contract for one search engine entry: identity, URL, icons, priority and visibility flags.
 * fetchSuggestions delivers results through a SuggestionsCallback instead of returning them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface SearchEngine {
    String buildSearchUrl(String input, String url);

    void fetchSuggestions(String query, boolean filterOutBanned, SuggestionsCallback callback);

    String getId();

    Drawable getIcon(Context context);

    String getName();

    int getPriority();

    Drawable getSelectedIcon(Context context);

    String getUrl();

    boolean hasSuggestions();

    boolean isCustom();

    boolean isDefaultOption();

    boolean isDisabled();

    boolean isHidden();

    boolean isSecure();
}
