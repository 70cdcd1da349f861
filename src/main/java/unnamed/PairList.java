package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of name value pairs.
 */
final class PairList {
    /**
     * Keeps insertion order, and duplicate names are allowed.
     */
    public final List<KeyValuePair> entries = new ArrayList<KeyValuePair>();
}
