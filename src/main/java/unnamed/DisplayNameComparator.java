package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders keys by display name using the default locale's Collator.
 */
final class DisplayNameComparator implements Comparator {

    final DisplayNameResolver resolver;
    private DisplayNameComparator(DisplayNameResolver displayNameResolver) {
        resolver = displayNameResolver;
    }

    DisplayNameComparator(DisplayNameResolver displayNameResolver, byte unused) {
        this(displayNameResolver);
    }

    @Override
    public final int compare(Object first, Object second) {
        LowercasePair leftKey = (LowercasePair)first;
        LowercasePair rightKey = (LowercasePair)second;

        if (leftKey.equals(rightKey)) {
            return 0;
        }

        int res;
        // A key whose first value is "zz" sorts before every other key. When both are "zz" but
        // unequal, they are ordered by display name.
        if (leftKey.first.equals("zz") && !rightKey.first.equals("zz")) {
            res = -1;
        } else if (rightKey.first.equals("zz") && !leftKey.first.equals("zz")) {
            res = 1;
        } else {
            res = Collator.getInstance().compare(resolver.getDisplayName(leftKey), resolver.getDisplayName(rightKey));
        }
        return res;
    }
}
