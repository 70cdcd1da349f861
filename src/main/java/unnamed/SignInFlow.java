package unnamed;

import android.app.Activity;

/**
 * The sync sign-in that the data migration asks for: an older client's data comes back through the
 * sync account, so sign-in is required while no account is signed in. The end of a sign-in started
 * here, signed in or not, is posted as a SignInFlowEvent.
 */
final class SignInFlow {
    private SignInFlow() {
    }

    static boolean isRequired() {
        return !SyncManager.isLoggedIn();
    }

    /** Lists the sign-in providers over the activity; a chosen one opens its sign-in screen. */
    static void start(Activity activity) {
        Runnable ended = new Runnable() {
            @Override
            public final void run() {
                EventBus.post(new SignInFlowEvent());
            }
        };
        SyncAccountsDialog dialog = SyncAccountsDialog.newInstance(false);
        dialog.listener = new RunnableAccountListener(ended, ended);
        dialog.show(activity);
    }
}
