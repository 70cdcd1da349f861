package unnamed;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Select slot pattern based on given positions of the slots.
 */
public final class SlotSelector<T> {
    int current;
    int step;
    final int modulus;
    final int baseIndex;
    final int startIndex;
    final HashMap<Integer, T> slots;

    /**
     * Keys are positions minus their rank after sorting. For example, positions 3 and 7 become
     * keys 3 and 6. The wrap modulus is 100 minus the entry count, 98 here.
     */
    public SlotSelector(List<WeightedEntry<T>> slotDistances, boolean startFromZero) {
        List<WeightedEntry<T>> list = new ArrayList<>(slotDistances);
        modulus = 100 - slotDistances.size();
        slots = new HashMap<>(slotDistances.size());

        // sort before slot distance adjustment
        for (int i = 0; i < slotDistances.size(); i++) {
            // Picks the smallest remaining position. On ties the earlier list entry wins, because
            // the comparison is strict.
            WeightedEntry<T> smallest = list.get(0);
            for (WeightedEntry<T> entry : list) {
                if (entry.position < smallest.position) smallest = entry;
            }
            list.remove(smallest);
            slots.put(smallest.position - i, smallest.value);
        }

        startIndex = startFromZero ? 0 : 1;
        baseIndex = 0;
    }

    /** Starts the layout over, as for a list filled from its first item. */
    final void reset() {
        current = 0;
        step = 0;
    }

    static Pair pair(int position, Object item) {
        return new Pair<>(position, item);
    }

    /**
     * Select ad insertion slots based on combination of increasing slot positions.
     *
     * This select will tick one slot at a time. The next position is previous
     * position plus one unit, wrapping at the modulus. At each tick, if there is
     * a configured slot at the corresponding position, the slot will be selected.
     *
     * @param startPos     start position to begin searching for matched slot
     * @param startIndex   start position from adapter (0 based)
     * @param endIndex     end position from adapter (inclusive)
     * @param headerOffset number of headers to offset from adapter's position
     * @return pairs of insertion position and slot value
     */
    final ArrayList<Pair<Integer, T>> select(
            int startPos, int startIndex, int endIndex, int headerOffset) {
        ArrayList<Pair<Integer, T>> result = new ArrayList<>();

        int index = startIndex;
        while (index <= endIndex) {
            if (slots.containsKey(startPos + 1)) {
                // Each earlier insertion shifts later rows by one. For example, index 2, header
                // offset 1 and one prior insertion give row 4.
                result.add(pair(index + headerOffset + result.size(),
                        slots.get(startPos + 1)));
            }
            // Advances one unit per adapter row, wrapping to 0 at the modulus.
            startPos = (startPos + 1) % modulus;
            index++;
        }

        return result;
    }
}
