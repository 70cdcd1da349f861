package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The dialogs an activity shows, one at a time in the order they were asked for.
 */
public final class ShowRequest {
    private static final Map<Context, ShowRequest> QUEUES = new WeakHashMap<>();
    private final ArrayDeque<DialogPrompt> waiting = new ArrayDeque<>();
    private DialogPrompt showing;
    /** The activity that shows the dialogs (FragmentDialogRequest shows its fragment there). */
    WeakReference<Context> context;

    /** The queue of the activity (or other context) that shows the dialogs. */
    public static synchronized ShowRequest forContext(Context context) {
        ShowRequest queue = QUEUES.get(context);
        if (queue == null) {
            queue = new ShowRequest();
            queue.context = new WeakReference<>(context);
            QUEUES.put(context, queue);
        }
        return queue;
    }

    /** Shows the prompt now, or after the ones already waiting. */
    public void setPrompt(DialogPrompt prompt) {
        this.waiting.add(prompt);
        showNext();
    }

    public boolean isShowing() {
        return this.showing != null;
    }

    /** The prompt on screen has gone; the next one shows. */
    void onFinished(DialogPrompt prompt) {
        if (this.showing == prompt) {
            this.showing = null;
            showNext();
        }
    }

    private void showNext() {
        if (this.showing == null && !this.waiting.isEmpty()) {
            this.showing = this.waiting.poll();
            this.showing.show();
        }
    }
}
