/*
 * Restarts the install step after a failure other than decompression: it clears reporting and
 * failure state, counts the retry persistently, resets the wave, and restarts the push request
 * when the push had failed.
 */
package unnamed;

import android.content.SharedPreferences;

final class RetryRunnable implements Runnable {
    final InstallRetryClickListener listener;
    RetryRunnable(InstallRetryClickListener listener) { this.listener = listener; }

    @Override
    public void run() {
        final InstallFragment owner = listener.owner;
        // Both flags are cleared so the next attempt reports its own success or failure.
        InstallFragment.sInstallState.failureReported = false;
        InstallFragment.sInstallState.successReported = false;
        EventBus.post(new ActionRecord(LogKind.ZERO, "Install retry"));

        // Lets showFailure build the panel again if this attempt fails.
        owner.started = false;

        SharedPreferences prefs = AppContext.getPreferences(PrefsKey.SESSION_RESTORE);
        int extraRetry = prefs.getInt("install.retry", 0);
        // Counted in preferences so the count survives the process. For example, 1 becomes 2, and
        // showFinalPanel reads it and then removes it.
        prefs.edit().putInt("install.retry", extraRetry + 1).apply();

        // Resets the wave to its starting level and re-arms the 60 s timeout and the progress
        // thresholds.
        owner.showProgressView(false);
        if (owner.pushFailed) {
            owner.pushFailed = false;
            owner.blocked = false;
            // A pending echo request belongs to the old failure, so it is cancelled and dropped
            // before the push is retried.
            if (InstallFragment.sEchoRequest != null) {
                InstallFragment.sEchoRequest.cancel();
                InstallFragment.sEchoRequest = null;
            }
            PushContentManager.tryStartPushRequest();
        }
        // The language is applied again only when the scheduler reports this flag.
        if (MainThreadScheduler.hasFlags(8192)) {
            LanguageUtils.applyLanguage(owner.mTitleView.getResources());
        }
    }
}
