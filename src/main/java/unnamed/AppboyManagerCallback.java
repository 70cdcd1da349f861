/*
 * Stores the loaded user on the fragment and clears its pending user callback. It then replays the
 * refresh and session-end steps whose pending flags are set.
 */
package unnamed;

public final class AppboyManagerCallback implements AsyncCallback {
    final AppboyFragment fragment;

    public AppboyManagerCallback(AppboyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object user) {
        AppboyUser appboyUser = (AppboyUser) user;
        this.fragment.appboyUser = appboyUser;
        this.fragment.userCallback = null;
        // When both flags are set, refreshAttributes runs before endSession.
        if (this.fragment.startPending) {
            this.fragment.refreshAttributes(this.fragment.getActivity());
        }

        if (this.fragment.stopPending) {
            this.fragment.endSession(this.fragment.getActivity());
        }

    }
}
