package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Gathers the items of every indexed word that a lookup visits.
 */
final class IndexQuery {
    private final WordIndex index;
    Set<Object> items;

    IndexQuery(WordIndex index, byte unused) {
        this.index = index;
    }

    void visit(String word) {
        if (items == null) {
            items = new HashSet<>();
        }
        items.addAll(index.words.get(word));
    }
}
