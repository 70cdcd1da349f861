/*
 * Fires 60 s after showProgressView unless completion, stopProgress or onDestroyView cancels it.
 */
package unnamed;

final class InstallTimeoutRunnable implements Runnable {
    final InstallFragment owner;
    InstallTimeoutRunnable(InstallFragment owner) { this.owner = owner; }
    @Override
    public void run() {
        // NO_TIMEOUT skips InstallState's duplicate check, so every firing is posted.
        InstallFragment.sInstallState.reportResult(InstallResult.NO_TIMEOUT);
    }
}
