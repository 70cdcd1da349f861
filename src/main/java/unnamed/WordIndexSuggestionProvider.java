/*
 * Suggests history items whose indexed text contains every word of a query of at least three
 * characters. The word index narrows candidates by intersecting the item sets of each query word,
 * and the matcher then checks each candidate's text against the lowercased query tokens. Scores
 * add a bonus to the history score, larger for bookmarked URLs, capped at 1099. Shorter queries
 * get an empty list.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WordIndexSuggestionProvider extends SuggestionProviderBase {

    @Override
    public final void fetchSuggestions(String query, boolean refine, SuggestionCallback callback) {
        if (query.length() >= 3) {
            WordIndex wordIndex = HistoryIndex.getInstance().wordIndex;
            List<String> queryWords = wordIndex.splitWords(query);

            Set<Object> matchingItems = new HashSet<>();
            boolean matchingItemsInitialized = false;

            // Keep only the items that match every query word.
            for (int i = 0; i < queryWords.size(); i++) {
                String qWord = queryWords.get(i);
                Set wordMatches = wordIndex.lookup(qWord, new IndexQuery(wordIndex, (byte) 0));

                // A word with no index entry means no item can match every word, so the result is
                // empty.
                if (wordMatches == null) {
                    matchingItems = new HashSet<>();
                    break;
                }

                // The first word's set seeds the candidates and later words only narrow them; a
                // query with no words leaves the set empty.
                if (!matchingItemsInitialized) {
                    matchingItemsInitialized = true;
                    matchingItems.addAll(wordMatches);
                } else {
                    matchingItems.retainAll(wordMatches);
                }
            }

            ParsedQuery queryFragments = wordIndex.matcher.parseQuery(query.toLowerCase());
            List<QueryToken> queryUnigrams = queryFragments.tokens;
            List<IndexMatch> matchedItems = new ArrayList<>();
            for (Object matchingItem : matchingItems) {
                String text = wordIndex.texts.get(matchingItem);
                List matchedFragments = wordIndex.matcher.match(text, queryUnigrams);
                // Null from match means the text does not fit the tokens, so the candidate is
                // dropped.
                if (matchedFragments != null) {
                    IndexMatch match = new IndexMatch(matchingItem, matchedFragments);
                    matchedItems.add(match);
                }
            }

            List<Suggestion> suggestions = new ArrayList<>(matchedItems.size());
            for (IndexMatch matchedItem : matchedItems) {
                int score = ((HistoryItem) matchedItem.item).score;
                boolean isBookmarked =
                        FavoriteManager.getInstance().findByUrl(((HistoryItem) matchedItem.item).page.url) != null;
                // Example: score 300 gives 1150 when bookmarked, capped to 1099, and 1001 when
                // not.
                score += isBookmarked ? 850 : 701;

                suggestions.add(buildSuggestion((HistoryItem) matchedItem.item, Math.min(1099, score)));
            }

            callback.onSuggestionsReady(suggestions);
        } else {
            callback.onSuggestionsReady(Collections.emptyList());
        }
    }
}
