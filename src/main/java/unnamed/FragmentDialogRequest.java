package unnamed;

import android.content.Context;

/**
 * A dialog fragment's turn in its activity's dialog queue (ShowRequest): it shows when the turn
 * comes, and the queue goes on once the question asked before it (the overlay permission,
 * OverlayPermissionDialog) was answered without the permission (proceed).
 */
final class FragmentDialogRequest implements DialogPrompt {
    final BaseDialogFragment dialog;
    final ShowRequest queue;

    FragmentDialogRequest(BaseDialogFragment dialog, ShowRequest queue) {
        this.dialog = dialog;
        this.queue = queue;
    }

    @Override
    public void show() {
        Context context = queue.context.get();
        if (context != null) {
            dialog.showIn(context);
        }
    }

    void proceed() {
        queue.onFinished(this);
    }
}
