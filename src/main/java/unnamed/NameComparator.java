/*
 * Orders leagues by name while ignoring case; both items must be League and both names must be
 * non-null.
 */
package unnamed;

import java.util.Comparator;

final class NameComparator implements Comparator {

    final ToggleAdapter owner;

    NameComparator(ToggleAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object item1, Object item2) {
        League league1 = (League) item1;
        League league2 = (League) item2;
        return league1.name.compareToIgnoreCase(league2.name);
    }
}
