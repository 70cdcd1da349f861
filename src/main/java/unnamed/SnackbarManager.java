package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main activity's queue of prompt bars: one shows at a time, the highest priority first, and
 * only while paused is set (the activity's snackbars are visible).
 */
public final class SnackbarManager {
    final List<NoticeBar> queue = new ArrayList<>();
    private final Map<NoticeBar, Integer> priorities = new HashMap<>();
    NoticeBar current;
    /** Nothing covers the bars until something says so (SnackbarVisibilityEvent). */
    boolean paused = true;
    final Dismisser dismisser = new Dismisser();

    /** Dismisses the bar that shows. */
    final class Dismisser {
        void dismiss() {
            dismissCurrent();
        }
    }

    /** Whether bar is the one that shows now. */
    boolean isQueued(NoticeBar bar) {
        return current != null && current.equals(bar);
    }

    void enqueue(NoticeBar bar, int priority) {
        priorities.put(bar, priority);
        int index = 0;
        while (index < queue.size() && priorities.get(queue.get(index)) >= priority) {
            index++;
        }
        queue.add(index, bar);
        if (canShow()) {
            showNext();
        }
    }

    boolean canShow() {
        return paused && current == null && !queue.isEmpty();
    }

    void showNext() {
        final NoticeBar bar = queue.remove(0);
        priorities.remove(bar);
        current = bar;
        bar.dismissListener = new Runnable() {
            @Override
            public void run() {
                if (current == bar) {
                    current = null;
                    if (canShow()) {
                        showNext();
                    }
                }
            }
        };
        bar.display();
    }

    void dismissCurrent() {
        if (current != null) {
            current.hide();
        }
    }

    void dismiss(NoticeBar bar) {
        if (isQueued(bar)) {
            dismissCurrent();
        } else {
            queue.remove(bar);
            priorities.remove(bar);
        }
    }
}
