package unnamed;

final class InstallHostRefreshRunnable implements Runnable {
    final InstallFragment owner;
    InstallHostRefreshRunnable(InstallFragment owner) { this.owner = owner; }
    @Override
    public void run() {
        // Skipped when getActivity() is null; otherwise getActivity() must implement InstallFinishListener.
        if (owner.getActivity() != null) {
            ((InstallFinishListener)owner.getActivity()).onInstallFinished();
        }
    }
}
