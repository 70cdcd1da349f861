/*
 * Collects the values of one stat key by ordinal, then lists them in ordinal order.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

final class PlayerStatGroup {
    final String key;
    final int      kind;
    final SparseArray   valuesByOrdinal;
    final List          orderedValues;

    PlayerStatGroup(String key, int kind) {
        this.valuesByOrdinal = new SparseArray();
        this.orderedValues = new ArrayList();
        this.key = key;
        this.kind = kind;
    }

    final void collectOrderedValues() {
        // Gathers ordinals 0 to 6 in order, skipping gaps and ignoring others: {3: x, 0: y, 9: z}
        // gives [y, x]. Each call appends, so it must run once after all values are in.
        for(int i = 0; i <= 6; ++i) {
            if(this.valuesByOrdinal.indexOfKey(i) >= 0) {
                this.orderedValues.add(this.valuesByOrdinal.get(i));
            }
        }
    }
}
