/*
 * Receives the ready Appboy client, stores it on the fragment and clears the fragment's listener
 * field.
 */
package unnamed;

public final class AppboyReadyCallback implements ResultCallback<Appboy> {
    final AppboyFragment owner;

    public AppboyReadyCallback(AppboyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResult(Appboy inst) {
        this.owner.appboy = inst;
        this.owner.appboyListener = null;
        // Replays an early start first, then a stop, so a stop that came after it closes the
        // session the start opened.
        if (this.owner.pendingStart) {
            this.owner.startFeed(this.owner.getActivity());
        }
        if (this.owner.pendingResume) {
            this.owner.stopFeed(this.owner.getActivity());
        }
    }
}
