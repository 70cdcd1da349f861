/*
 * A fixed set of report reasons, each with a label string resource and a numeric code; the codes
 * are joined into the submitted reasons string. values() returns them in display order with
 * ALL_TYPE last. Equality and hashing use only the code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FilterType
{
    final int                       labelRes;
    final int                       code;
    private static final FilterType HOT        = new FilterType(R.string.filter_type_hot, 1);
    private static final FilterType LATEST     = new FilterType(R.string.filter_type_latest, 2);
    private static final FilterType FAVORITE   = new FilterType(R.string.filter_type_favorite, 3);
    private static final FilterType OTHER      = new FilterType(R.string.filter_type_other, 4);
    private static final FilterType SHARE      = new FilterType(R.string.filter_type_share, 5);
    /**
     * Listed last but code 0, so it comes first in the sorted reasons. Checking it also reveals
     * the free-text input.
     */
    public static final FilterType  ALL_TYPE   = new FilterType(R.string.filter_type_alltype, 0);

    private FilterType(int labelRes, int code)
    {
        this.labelRes = labelRes;
        this.code = code;
    }

    /**
     * Returns a new unmodifiable list on every call, so callers cannot add or reorder entries.
     */
    final static List<FilterType> values()
    {
        List<FilterType> types = new ArrayList<>();
        types.add(HOT);
        types.add(LATEST);
        types.add(FAVORITE);
        types.add(OTHER);
        types.add(SHARE);
        types.add(ALL_TYPE);
        return Collections.unmodifiableList(types);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        FilterType other = (FilterType) obj;
        return this.code == other.code;
    }

    @Override
    public int hashCode()
    {
        // The code alone is the hash, which matches equals.
        return code;
    }
}
