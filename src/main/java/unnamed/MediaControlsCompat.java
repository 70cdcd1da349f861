/*
 * Maps four ActionCallbacks events onto media session transport controls: primary plays, text
 * sends a custom action named by the text with no extras, cancel pauses and done stops. The stored
 * object must be a MediaController.TransportControls, or each call throws ClassCastException.
 */
package unnamed;

import android.media.session.MediaController;

class MediaControlsCompat extends ActionCallbacks {
    protected final Object controls;

    public MediaControlsCompat(Object controls) {
        this.controls = controls;
    }

    @Override
    public final void onPrimary() {
        ((MediaController.TransportControls) controls).play();
    }

    @Override
    public final void onText(String text) {
        ((MediaController.TransportControls) controls).sendCustomAction(text, null);
    }

    @Override
    public final void onCancel() {
        ((MediaController.TransportControls) controls).pause();
    }

    @Override
    public final void onDone() {
        ((MediaController.TransportControls) controls).stop();
    }
}
