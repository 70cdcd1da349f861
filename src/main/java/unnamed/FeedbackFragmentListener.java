/*
 * Receives the outcome of the feedback form, either the submitted categories and text or a
 * dismissal.
 */
package unnamed;

import java.util.Set;

public interface FeedbackFragmentListener {
    void onFeedback(Set<FeedbackCategory> categories, String feedback);

    void onDismissed(boolean userCancelled);
}
