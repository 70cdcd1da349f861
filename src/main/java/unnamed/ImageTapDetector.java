package unnamed;

import android.view.View;

/**
 * Forwards taps on a gallery image to tapListener. reset() detaches it from the view; hide() drops
 * a tap still queued when the page finishes.
 */
final class ImageTapDetector implements View.OnClickListener {
    ImageTapListener tapListener;
    private final View view;

    ImageTapDetector(View view) {
        this.view = view;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (tapListener != null) {
            tapListener.onTap();
        }
    }

    void hide() {
        view.cancelPendingInputEvents();
    }

    void reset() {
        view.setOnClickListener(null);
        tapListener = null;
    }
}
