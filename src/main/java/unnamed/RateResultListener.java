/*
 * Reports the outcome of a rate request. It posts an event when there is a result, records either
 * a re-prompt flag or the last action code in RateAppManager, and clears the active request.
 */
package unnamed;

import java.util.Set;

final class RateResultListener implements RateUsReporter {
    private final Mode4 mode;
    private long size;
    private long time;

    public RateResultListener(Mode4 mode, long size, long time) {
        this.mode = mode;
        this.size = size;
        this.time = time;
    }

    @Override
    public final void report(Device result, Set<FeedbackCategory> categories, String feedback, boolean rateFailed) {
        // A null result posts no event and instead sets shouldPrompt below.
        if (result != null) {
            EventBus.post(new RateResultEvent(
                    mode,
                    result,
                    categories,
                    feedback,
                    size,
                    time,
                    rateFailed
            ));
        }

        if (result == null) {
            RateAppManager.shouldPrompt = true;
        } else {
            int actionCode = result.code;
            // The result's code is stored, and apply writes the preference asynchronously.
            RateAppManager.prefs.edit().putInt("last_action", actionCode).apply();
        }

        // Cleared in every case, whether or not there is a result.
        RateAppManager.activeRequest = null;
    }
}
