/*
 * Orders FixedPositionAd entries by position, breaking ties by their index in the original list so
 * that equal positions keep their input order.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

final class FixedPositionComparator implements Comparator {

    final List original;

    FixedPositionComparator(List original) {
        this.original = original;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        FixedPositionAd ad1 = (FixedPositionAd)o1;
        FixedPositionAd ad2 = (FixedPositionAd)o2;
        if (ad1.position != ad2.position)
            return ad1.position - ad2.position;
        // Example: two ads at position 3 with original indexes 0 and 2 compare as -2, so the first
        // stays first.
        return original.indexOf(ad1) - original.indexOf(ad2);
    }
}
