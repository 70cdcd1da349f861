/*
 * Receives either the feedback dialog's submitted categories and text, or notice that it closed.
 */
package unnamed;

import java.util.Set;

public interface FeedbackListener {
    void onFeedbackSubmitted(Set<FeedbackCategory> categories, String message);
    void onFeedbackClosed(boolean wasRequested);
}
