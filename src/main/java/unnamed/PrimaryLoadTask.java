/*
 * Receives a batch from a primary load. It trims the batch to the presenter's remaining loadCount
 * budget and asks the controller to collapse the accepted items. If the controller refuses, the
 * task re-enqueues itself for up to two retries before giving up. finish frees the ItemLoader2
 * slot and reports success and paginated to every queued primary callback.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class PrimaryLoadTask implements ItemsCallback {

    final ItemLoader2 owner;
    /**
     * True when the controller already held items at the moment this task was created.
     */
    private final boolean paginated;
    /**
     * Counts rejected attempts; it persists across re-enqueues because the same instance is queued
     * again.
     */
    private int retries;

    PrimaryLoadTask(ItemLoader2 owner) {
        this.owner = owner;
        retries = 0;
        paginated = owner.controller.controller.getCount() > 0;
    }

    @Override
    public final void onItems(List<Object> items) {
        if (items != null && !items.isEmpty()) {
            List<Object> newItems = items;

            // Cap the number of accepted items at the configured load count
            if (owner.controller.loadCount > 0) {
                if (owner.controller.emptyCount < owner.controller.loadCount) {
                    // For example, with loadCount 10 and emptyCount 7, filtered is 3. A batch of 5
                    // keeps 3 items and sets emptyCount to 10, while a batch of 2 keeps both and
                    // makes emptyCount 9.
                    int filtered = owner.controller.loadCount - owner.controller.emptyCount;

                    if (newItems.size() > filtered) {
                        owner.controller.emptyCount = owner.controller.loadCount;
                        newItems = newItems.subList(0, filtered);
                    }
                    else {
                        owner.controller.emptyCount += newItems.size();
                    }
                }
                else {
                    // With the budget used up nothing is accepted, and the task finishes as a
                    // success.
                    newItems = Collections.emptyList();
                }
            }

            if (newItems.size() > 0) {
                if (!owner.controller.controller.canCollapse(newItems)) {
                    // Retries 0 and 1 re-enqueue, so there are at most three attempts in all; the
                    // third refusal finishes with failure.
                    if (retries++ < 2) {
                        if (owner.controller.loadCount > 0) {
                            // Returns the budget counted for the refused items, so the retry can
                            // count them again.
                            owner.controller.emptyCount -= newItems.size();
                        }
                        owner.controller.adapter.enqueue(this);
                    }
                    else {
                        finish(false);
                    }
                    return;
                }
            }
        }

        // A null batch is a failure; an empty batch, or one that was accepted or fully trimmed, is
        // a success.
        finish(items != null);
    }

    private void finish(boolean success) {
        owner.primary = null;
        owner.controller.notifyLoaded(owner.primaryCallbacks, success, paginated);
    }

}
