/*
 * Orders ball entries newest first: a higher over comes before a lower one, and within the same
 * over a higher ball number, parsed from its string, comes first.
 */
package unnamed;

import java.util.Comparator;

final class BallEntryComparator implements Comparator {
    final MatchCardBuilder outer;

    BallEntryComparator(MatchCardBuilder outer) {
        this.outer = outer;
    }

    @Override
    public final int compare(Object i, Object j) {
        int r;
        BallEntry i_ = (BallEntry) i;
        BallEntry j_ = (BallEntry) j;
        if (i_.over == j_.over) {
            // Integer.parseInt throws NumberFormatException if ball is not a plain decimal
            // integer; e.g. balls "2" and "5" in one over put "5" first.
            int v1 = Integer.parseInt(i_.ball);
            int v2 = Integer.parseInt(j_.ball);
            r = Integer.compare(v2, v1);
        } else {
            r = i_.over >= j_.over ? -1 : 1;
        }
        return r;
    }
}
