/*
 * Handles a batch from a secondary load. It applies the same loadCount budget as the other load
 * tasks and asks the controller to expand the accepted items. On refusal it re-enqueues itself
 * with enqueueLater, up to twice. finish frees the slot, notifies the queued secondary callbacks
 * and refreshes the header when the batch had items. It then updates the loading state and the
 * controller's loading-more or empty flag.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class SecondaryLoadTask implements ItemsCallback {

    final ItemLoader2 owner;
    private int retries;

    SecondaryLoadTask(ItemLoader2 owner) {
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
                    // For example, with loadCount 10 and emptyCount 8, filtered is 2. A batch of 4
                    // keeps 2 items and sets emptyCount to 10.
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
                    // The budget is already spent, so the batch is dropped and treated as a
                    // success.
                    newItems = Collections.emptyList();
                }
            }

            if (newItems.size() > 0) {
                if (!owner.controller.controller.canExpand(newItems)) {
                    // Attempts with retries 0 and 1 are re-queued; the third refusal fails the
                    // task.
                    if (retries++ < 2) {
                        if (owner.controller.loadCount > 0) {
                            // Returns the budget taken by the refused items before the retry
                            // counts them again.
                            owner.controller.emptyCount -= newItems.size();
                        }
                        owner.controller.adapter.enqueueLater(this);
                    }
                    else {
                        finish(false, false);
                    }
                    return;
                }
            }
        }

        // The header refresh flag depends on the raw batch. A non-empty batch that the budget
        // trimmed to nothing still refreshes the header.
        finish(items != null, items != null && !items.isEmpty());
    }

    private void finish(boolean success, boolean cancel) {
        // Freed before callbacks run, so the slot is already free when they are called.
        owner.secondary = null;

        FeedPresenter.notifyCallbacks(owner.controller, owner.secondaryCallbacks, success);

        if (owner.controller.header != null && cancel) {
            owner.controller.header.refresh();
        }

        FeedPresenter.updateLoadingState(owner.controller, success);

        // The refreshed flag takes precedence: when set, the timeout is reset and loading-more is
        // updated. Otherwise the empty flag is set only under autoRefresh.
        if (owner.controller.refreshed) {
            FeedPresenter.resetTimeout(owner.controller);
            owner.controller.controller.setLoadingMore(success);
        }
        else if (owner.controller.autoRefresh) {
            owner.controller.controller.setEmpty(success);
        }
    }

}
