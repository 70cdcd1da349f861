/*
 * Enables the controls and shows them with the fragment's current timeout, after onReadyChanged
 * posts it to the main thread.
 */
package unnamed;

final class ShowControlsRunnable implements Runnable {
    final MediaFragment fragment;

    ShowControlsRunnable(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.controls.setEnabled(true);
        fragment.controls.show(fragment.controlsTimeout);
    }
}
