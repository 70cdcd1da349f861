/*
 * Applies an auto-rotate change on the UI thread.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

final class RotationRunnable implements Runnable {
    final RotationObserver observer;

    RotationRunnable(RotationObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        // With auto-rotate off, the activity is pinned to its current orientation, landscape or
        // else portrait, and the rotate button shows.
        if (observer.fragment.isRotationLocked()) {
            if (observer.fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                observer.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                observer.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            observer.fragment.controls.showRotateButton();
        } else {
            // With auto-rotate on, the sensor picks the orientation and the lock button shows.
            observer.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            observer.fragment.controls.showLockButton();
        }
    }
}
