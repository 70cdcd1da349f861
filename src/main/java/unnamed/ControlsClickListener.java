/*
 * Toggles the playback controls on a tap. It hides them when shown, and otherwise shows them with
 * the fragment's current timeout, which PlayerListener sets per media type.
 */
package unnamed;

import android.view.View;

final class ControlsClickListener extends ClickListenerWrapper {
    final MediaFragment fragment;

    ControlsClickListener(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View view) {
        if (fragment.controls.controlsShown) {
            fragment.controls.hideControls();
        } else {
            fragment.controls.show(fragment.controlsTimeout);
        }
    }
}
