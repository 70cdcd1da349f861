package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class AdSlotSelectionTest {

    private static SlotSelector<String> selector() {
        return new SlotSelector<>(Arrays.asList(
                new WeightedEntry<>(7, "b"), new WeightedEntry<>(3, "a")), false);
    }

    @Test
    public void slotsLandAtTheirPositionsCountingEarlierInsertions() {
        ArrayList<Pair<Integer, String>> picked = selector().select(0, 0, 9, 0);
        assertEquals(2, picked.size());
        assertEquals(Integer.valueOf(2), picked.get(0).first);
        assertEquals("a", picked.get(0).second);
        // The second slot comes one row later than its key, after the first insertion.
        assertEquals(Integer.valueOf(6), picked.get(1).first);
        assertEquals("b", picked.get(1).second);
    }

    @Test
    public void selectionWrapsAtTheModulus() {
        SlotSelector<String> selector = selector();
        assertEquals(98, selector.modulus);
        // Starting at the last unit before the wrap, the walk reaches key 3 on its fourth row.
        ArrayList<Pair<Integer, String>> picked = selector.select(97, 0, 4, 1);
        assertEquals(1, picked.size());
        assertEquals(Integer.valueOf(4), picked.get(0).first);
        assertEquals("a", picked.get(0).second);
    }
}
