package unnamed;

import android.text.TextUtils;

/**
 * Abstract implementation of {@link AdRanker} interface that ranks
 * an ad by the entries of this list with the same key.
 * <p/>
 * A negative rank value of any matching entry is returned at once; otherwise the result is the
 * lowest of the ad's priority and the rank values of all matching entries.
 */
public abstract class SearchableList implements AdRanker {

    /**
     * Returns the number of elements in this list.
     *
     * @return the number of elements in this list
     */
    public abstract int size();

    /**
     * Returns the element at the specified position in this list.
     *
     * @param index index of the element to return
     * @return the element at the specified position in this list
     */
    public abstract AdEvent itemAt(int index);

    @Override
    public final int rank(AdEvent ad) {
        // The ad's own priority is the starting bound, so matching entries can only lower the
        // result, never raise it.
        int rank = ad.priority;
        String key = ad.getKey();
        // A null or empty key can match no entry, so the priority is returned unchanged.
        if (!TextUtils.isEmpty(key)) {
            int count = size();
            for (int i = 0; i < count; i++) {
                AdEvent adAt = itemAt(i);
                if (adAt != null && key.equals(adAt.getKey())) {
                    // Example: priority 5 with matching entries ranked 3 and 7 gives 3. A matching
                    // entry ranked -1 returns -1 at once. Null entries are skipped.
                    int rankValue = rankAt(i);
                    if (rankValue < 0) {
                        // a negative value discards the ad
                        return rankValue;
                    } else {
                        // update min as larger value is lower rank
                        rank = Math.min(rank, rankValue);
                    }
                }
            }
        }
        return rank;
    }

    /**
     * Returns the rank value of element at specified index in list. Default implementation always
     * return -1 (discard).
     *
     * @param index the index from which rank will be checked
     * @return a negative value if the ad should be discarded,
     * otherwise the rank value (as higher value means lower priority)
     */
    public int rankAt(int index) {
        return -1;
    }
}
