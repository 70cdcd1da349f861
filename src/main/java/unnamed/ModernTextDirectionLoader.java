/*
 * Supplies the TextDirectionHeuristic type and the FIRSTSTRONG_LTR heuristic by direct reference
 * on API 18 and later, overriding the reflective lookups that TextDirectionLoader's constructor
 * calls.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
final class ModernTextDirectionLoader extends TextDirectionLoader {

    ModernTextDirectionLoader() throws Exception {
    }

    @Override
    protected final Class<TextDirectionHeuristic> loadHeuristicClass() {
        return TextDirectionHeuristic.class;
    }

    @Override
    protected final Object loadHeuristicInstance() throws Exception {
        return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }
}
