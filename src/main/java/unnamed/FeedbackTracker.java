package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Dislike feedback of the feed, waiting to be sent: one report per disliked source, video
 * articles' reports apart from the others.
 */
public final class FeedbackTracker {
    public final Set<String> dislikedSources = new HashSet<>();
    public final List<DislikeFeedback> primaryEntries = new ArrayList<>();
    public final List<DislikeFeedback> secondaryEntries = new ArrayList<>();

    public void reportFeedback(DislikeFeedback feedback) {
        primaryEntries.add(feedback);
    }

    public void reportVideoFeedback(DislikeFeedback feedback) {
        secondaryEntries.add(feedback);
    }

    /** Drops the reports about article from entries. */
    public static void removeItem(List<DislikeFeedback> entries, Object article) {
        for (Iterator<DislikeFeedback> it = entries.iterator(); it.hasNext(); ) {
            if (it.next().article.equals(article)) it.remove();
        }
    }
}
