/*
 * Notifies the fragment's activity, cast to InstallFinishListener, that installation finished, and
 * is skipped when the fragment has no activity.
 */
package unnamed;

final class FinishInstallRunnable implements Runnable
{
    private final InstallFragment owner;

    @Override
    public final void run() {
        if (owner.getActivity() != null) {
            ((InstallFinishListener)owner.getActivity()).onInstallFinished();
        }
    }

    FinishInstallRunnable(final InstallFragment owner) {
        this.owner = owner;
    }
}
