package unnamed;

import android.text.TextUtils;

/**
 * A visited page as the history index holds it, with its score (0 to 349): pages visited once
 * score 0; revisited pages score more the shorter the average time between visits.
 */
final class HistoryItem {
    /**
     * The interval between visits that the history seeds on a second visit.
     */
    private static final long SEED_INTERVAL = 2419200L;
    final FileHistoryEntry page;
    final int score;

    HistoryItem(FileHistoryEntry page) {
        this.page = page;
        this.score = page.frequency < 0 ? 0 : (int) (349 * SEED_INTERVAL / (SEED_INTERVAL + page.frequency));
    }

    /**
     * The title that updateTitle keeps in summary, else the title given at the first visit.
     */
    String getTitle() {
        return TextUtils.isEmpty(page.summary) ? page.title : page.summary;
    }
}
