package unnamed;

import java.util.List;

/**
 * The notes under an innings' scorecard (the fall of wickets), listed one per line by
 * StringListViewHolder.
 */
public final class Extras {
    public final List<String> notes;

    Extras(List<String> notes) {
        this.notes = notes;
    }
}
