/*
 * Ensures at most one primary and one tertiary load task is in flight for the presenter. A request
 * while a task is pending only queues its callback, so every caller is answered by that one task.
 * Each task clears its slot and hands the queued callbacks to FeedPresenter when it finishes.
 */
package unnamed;

import java.util.ArrayList;

final class ItemLoader2 {

    final FeedPresenter controller;
    /**
     * A null slot means no task of that kind is running; each task resets its own slot when it
     * finishes.
     */
    ItemsCallback primary, secondary, tertiary;
    /**
     * Callbacks waiting on each kind of task, one list per kind.
     */
    final ArrayList<ResultCallback<Boolean>> primaryCallbacks, secondaryCallbacks, tertiaryCallbacks;

    private ItemLoader2(FeedPresenter controller) {
        this.controller = controller;
        primaryCallbacks = new ArrayList<>();
        secondaryCallbacks = new ArrayList<>();
        tertiaryCallbacks = new ArrayList<>();
    }

    ItemLoader2(FeedPresenter controller, byte unused) {
        this(controller);
    }

    final void requestPrimary(ResultCallback<Boolean> callback) {
        // A load is already pending, so the caller just joins it.
        if (primary != null) {
            if (callback != null) {
                primaryCallbacks.add(callback);
            }
        }
        else {
            // The slot is filled before enqueueing, so requests that arrive while this task is
            // queued join it instead of starting another.
            primary = createPrimary();
            if (callback != null) {
                primaryCallbacks.add(callback);
            }
            // Primary tasks go through enqueue, tertiary ones through enqueueTertiary.
            controller.adapter.enqueue(primary);
        }
    }

    final void requestTertiary(ResultCallback<Boolean> callback) {
        if (tertiary != null) {
            if (callback != null) {
                tertiaryCallbacks.add(callback);
            }
        }
        else {
            tertiary = createTertiary();
            if (callback != null) {
                tertiaryCallbacks.add(callback);
            }
            controller.adapter.enqueueTertiary(tertiary);
        }
    }

    final ItemsCallback createPrimary() {
        return new PrimaryLoadTask(this);
    }

    final ItemsCallback createSecondary() {
        return new SecondaryLoadTask(this);
    }

    final ItemsCallback createTertiary() {
        return new TertiaryLoadTask(this);
    }

}
