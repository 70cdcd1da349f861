package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Items by the lowercase words of their text, for finding those whose words start with what was
 * typed.
 */
final class WordIndex {
    final TreeMap<String, Set<Object>> words = new TreeMap<>();
    final Map<Object, String> texts = new HashMap<>();
    final Matcher matcher = new Matcher();

    /**
     * Lowercase runs of letters and digits.
     */
    List<String> splitWords(String text) {
        List<String> result = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                result.add(word);
            }
        }
        return result;
    }

    void add(Object item, String text) {
        remove(item);
        texts.put(item, text);
        for (String word : splitWords(text)) {
            Set<Object> items = words.get(word);
            if (items == null) {
                items = new HashSet<>();
                words.put(word, items);
            }
            items.add(item);
        }
    }

    void remove(Object item) {
        String text = texts.remove(item);
        if (text != null) {
            for (String word : splitWords(text)) {
                Set<Object> items = words.get(word);
                if (items != null && items.remove(item) && items.isEmpty()) {
                    words.remove(word);
                }
            }
        }
    }

    void clear() {
        words.clear();
        texts.clear();
    }

    /**
     * Visits every indexed word that starts with the given one and returns what the query
     * gathered, null when no word does.
     */
    Set<Object> lookup(String word, IndexQuery query) {
        String prefix = word.toLowerCase(Locale.ROOT);
        for (String indexed : words.subMap(prefix, prefix + Character.MAX_VALUE).keySet()) {
            query.visit(indexed);
        }
        return query.items;
    }

    /**
     * Finds where each query word starts a word of a text.
     */
    static final class Matcher {
        ParsedQuery parseQuery(String query) {
            List<QueryToken> tokens = new ArrayList<>();
            for (String word : query.split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    tokens.add(new QueryToken(word));
                }
            }
            return new ParsedQuery(tokens);
        }

        /**
         * The start and end of each token in the text, or null when a token starts no word of it.
         */
        List<int[]> match(String text, List<QueryToken> tokens) {
            String lower = text.toLowerCase(Locale.ROOT);
            List<int[]> ranges = new ArrayList<>();
            for (QueryToken token : tokens) {
                int at = -1;
                for (int i = lower.indexOf(token.text); i >= 0; i = lower.indexOf(token.text, i + 1)) {
                    if (i == 0 || !Character.isLetterOrDigit(lower.charAt(i - 1))) {
                        at = i;
                        break;
                    }
                }
                if (at < 0) {
                    return null;
                }
                ranges.add(new int[] {at, at + token.text.length()});
            }
            return ranges;
        }
    }
}
