package unnamed;

/**
 * Pops every entry. Unlike clearBackStack, it leaves onSuccess set.
 */
final class ClearBackStackRunnable implements Runnable {
    final SyncLoginFragment fragment;

    ClearBackStackRunnable(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BackStack bs = this.fragment.backStack;
        while (bs.getEntryCount() > 0) {
            bs.pop();
        }
    }
}
