/*
 * Pops every back stack entry of the fragment's manager in one run; onStart posts it to the main
 * thread when the user is already logged in.
 */
package unnamed;

final class ClearBackStackRunnable implements Runnable {
    final SyncLoginFragment fragment;

    ClearBackStackRunnable(SyncLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        android.support.v4.app.FragmentManager bs = this.fragment.getFragmentManager();
        while (bs.getBackStackEntryCount() > 0) {
            bs.popBackStackImmediate();
        }
    }
}
