/*
 * Records a rate-us outcome with its feedback categories, text and hint flag.
 */
package unnamed;

import java.util.Set;

public interface RateUsReporter
{
    void report(RateDialogResult device, Set<FeedbackCategory> set, String s, boolean hintShown);
}
