/*
 * Holds one line of the suffix list: a top-level suffix plus the second-level labels that extend
 * it. toString rebuilds that line form with the labels sorted, so the output does not depend on
 * HashSet order. For example, "uk" with {"org", "co"} gives "uk co org".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class SuffixRule {
    public final Set<String> secondLevelLabels = new HashSet();
    public final String suffix;

    SuffixRule(String value) {
        this.suffix = value;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.suffix);
        if (!this.secondLevelLabels.isEmpty()) {
            List arrayList = new ArrayList(this.secondLevelLabels);
            Collections.sort(arrayList);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                stringBuilder.append(" ");
                stringBuilder.append(str);
            }
        }
        return stringBuilder.toString();
    }
}
