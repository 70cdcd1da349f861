/*
 * Retry button of the failure panel: a decompression failure exits the process, and any other
 * failure restarts through RetryRunnable.
 */
package unnamed;

import android.view.View;

final class InstallRetryClickListener implements View.OnClickListener {
    final InstallFragment owner;
    InstallRetryClickListener(InstallFragment owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        if (owner.decompressFailed) {
            System.exit(0);
        } else {
            // Passes a RetryRunnable, which resets the reporting flags and the progress, to the
            // message panel.
            owner.mMessagePanel.show(new RetryRunnable(this));
        }
    }
}
