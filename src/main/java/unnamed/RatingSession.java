package unnamed;

import android.content.Context;

/**
 * One showing of the rating prompt: what it reports (a count of saved items or the bytes saved)
 * and the request it was opened for.
 */
final class RatingSession {
    final Context context;
    final Tag type;
    final long value;
    ContentRequest request;

    RatingSession(Context context, Tag type, long value) {
        this.context = context;
        this.type = type;
        this.value = value;
    }

    /**
     * Asks the main activity to show the prompt.
     */
    void show(RateLaterDialog dialog) {
        EventBus.post(new TargetHolder(dialog));
    }
}
