package unnamed;

final class InstallHostRefreshRunnable implements Runnable {
    final InstallFragment owner;
    InstallHostRefreshRunnable(InstallFragment owner) { this.owner = owner; }
    @Override
    public void run() {
        // Skipped when g() is null; otherwise g() must implement InstallHost.
        if (owner.g() != null) {
            ((InstallHost)owner.g()).refresh();
        }
    }
}
