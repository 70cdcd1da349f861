/*
 * Handles a batch from a tertiary load. It applies the loadCount budget and asks the controller to
 * expand the accepted items. On refusal, up to twice, it does not re-queue itself. Instead it
 * posts a primary load and finishes with that load's result. finish records success in the
 * presenter's finished flag, frees the slot and notifies the tertiary callbacks. It then updates
 * the loading state and the loading-more or empty flag.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class TertiaryLoadTask implements ItemsCallback {

    final ItemLoader2 owner;
    private int retries;

    TertiaryLoadTask(ItemLoader2 owner) {
        this.owner = owner;
        retries = 0;
    }

    @Override
    public final void onItems(List<Object> items) {
        if (items != null && !items.isEmpty()) {
            List<Object> newItems = items;

            // Cap the number of accepted items at the configured load count
            if (owner.controller.loadCount > 0) {
                if (owner.controller.emptyCount < owner.controller.loadCount) {
                    // For example, with loadCount 6 and emptyCount 5, filtered is 1. A batch of 3
                    // keeps 1 item and sets emptyCount to 6.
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
                    // The budget is spent, so the batch is dropped and counted as a success.
                    newItems = Collections.emptyList();
                }
            }

            if (newItems.size() > 0) {
                if (!owner.controller.controller.canExpand(newItems)) {
                    if (retries++ < 2) {
                        if (owner.controller.loadCount > 0) {
                            // Gives back the budget for the refused items before the primary load
                            // runs.
                            owner.controller.emptyCount -= newItems.size();
                        }
                        // The tertiary slot stays filled until that primary load reports back.
                        // Tertiary requests made in the meantime join this task.
                        MainThread.post(new TertiaryDeferredRunnable(this));
                    }
                    else {
                        finish(false);
                    }
                    return;
                }
            }
        }

        // A null batch fails; an empty or fully trimmed batch succeeds.
        finish(items != null);
    }

    /**
     * Package-visible so TertiaryDeferredCallback can finish the task with the result of the
     * primary load.
     */
    final void finish(boolean success) {
        // The presenter's finished flag mirrors the outcome, so a failure leaves it false.
        owner.controller.finished = success;
        owner.tertiary = null;

        FeedPresenter.notifyCallbacks(owner.controller, owner.tertiaryCallbacks, success);

        FeedPresenter.updateLoadingState(owner.controller, success);

        // When refreshed is set, it resets the timeout and updates loading-more. Otherwise it sets
        // the empty flag only under autoRefresh.
        if (owner.controller.refreshed) {
            FeedPresenter.resetTimeout(owner.controller);
            owner.controller.controller.setLoadingMore(success);
        }
        else if (owner.controller.autoRefresh) {
            owner.controller.controller.setEmpty(success);
        }
    }

}
