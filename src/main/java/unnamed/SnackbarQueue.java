/*
 * Sends snackbar items to the attached SnackbarLayout, or holds them in the pending FIFO queue
 * while layout is null.
 */
package unnamed;

import com.opera.android.snackbar.SnackbarLayout;

import java.util.LinkedList;
import java.util.Queue;

public final class SnackbarQueue {
    public SnackbarLayout layout;
    public Queue<SnackbarItem> pending = new LinkedList();

    /**
     * Without a layout the oldest pending item is dropped; with one, the shown snackbar is
     * dismissed programmatically.
     */
    public final void dismissOrPollNext() {
        if (this.layout == null) {
            this.pending.poll();
        } else {
            this.layout.dismiss(DismissReason.PROGRAMMATIC);
        }
    }

    public final void dismissMatching(int flags) {
        if (this.layout != null) {
            SnackbarLayout snackbarView = this.layout;
            // Every requested bit must be set on the front item. With flags 0b10, an item with
            // 0b11 matches and one with 0b01 does not, and flags 0 always matches.
            if (snackbarView.showing && (snackbarView.items.peek().flags & flags) == flags) {
                snackbarView.dismiss(DismissReason.PROGRAMMATIC);
            }
        }
    }

    public final void enqueue(final String message, final int gravity, final int duration, final int resId, SnackbarListener listener) {
        SnackbarItem item = new SnackbarItem(message, duration, gravity, resId, listener);
        if (this.layout == null) {
            this.pending.offer(item);
        } else {
            this.layout.show(item);
        }
    }
}
