/*
 * Gives display names for LowercasePair keys from a map of label resource id pairs taken from
 * FeedSettings. A key's name is its first label, and when several keys share the same first value
 * the second label is appended so the names differ. The set of shared first values is built on the
 * first call and then cached, so keys added to the map later are not counted.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DisplayNameResolver {

    private final Context context;
    final Map<LowercasePair, LabelIdPair> labelsByKey;
    public LowercasePair defaultKey;
    List<LowercasePair> entries;
    private Set<String> duplicateNames;

    public DisplayNameResolver(Context context, FeedSettings settings) {
        this.context = context;
        this.labelsByKey = settings.sizes;
        this.defaultKey = settings.mainKey;
    }

    public final String getDisplayName(LowercasePair key) {
        if (duplicateNames == null) {
            Set<String> duplicates = new HashSet<>();
            Set<String> seen = new HashSet<>();
            Set<LowercasePair> keys = this.labelsByKey.keySet();
            for (LowercasePair pair: keys) {
                String firstValue = pair.first;
                // Set.add returns false for a value already seen, so the second and later
                // occurrences mark it as shared; for example, first values {en, en, de} yield
                // {en}.
                if (!seen.add(firstValue)) {
                    duplicates.add(firstValue);
                }
            }
            this.duplicateNames = duplicates;
        }

        // Precondition: the key is present in labelsByKey, because its labels are dereferenced
        // below.
        LabelIdPair labels = this.labelsByKey.get(key);
        String string;
        // Names shared by several keys get the second label appended to tell them apart.
        if (this.duplicateNames.contains(key.first)) {
            // For a shared first value with labels (A, B) the result is "A - B", formatted with
            // the default locale.
            string = String.format(
                    Locale.getDefault(), "%s - %s", this.context.getString(labels.first),
                    this.context.getString(labels.second));
        } else {
            string = this.context.getString(labels.first);
        }
        return string;
    }
}
