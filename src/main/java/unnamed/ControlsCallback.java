/*
 * Ends playback as not completed whenever the controls report a result, whatever its value.
 */
package unnamed;

final class ControlsCallback implements ResultCallback<Boolean> {
    final MediaFragment fragment;

    ControlsCallback(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Boolean result) {
        fragment.handlePlaybackEnd(false);
    }
}
