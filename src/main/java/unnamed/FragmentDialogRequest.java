package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * A dialog fragment's turn in its activity's dialog queue (ShowRequest): it shows when the turn
 * comes, and the queue goes on once the question asked before it (the overlay permission,
 * OverlayPermissionDialog) was answered without the permission (proceed), or once its dialog goes.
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
            // Its turn also ends when its own dialog goes (the question before it answered or not).
            ((FragmentActivity) context).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(FragmentManager manager, Fragment fragment) {
                    if (fragment == dialog) {
                        manager.unregisterFragmentLifecycleCallbacks(this);
                        proceed();
                    }
                }
            }, false);
        }
    }

    void proceed() {
        queue.onFinished(this);
    }
}
