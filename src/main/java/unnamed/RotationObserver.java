/*
 * Watches the auto-rotate setting. With a null handler, onChange can arrive off the main thread,
 * so the update goes to RotationRunnable on the UI thread.
 */
package unnamed;

import android.database.ContentObserver;

final class RotationObserver extends ContentObserver {
    final MediaFragment fragment;

    RotationObserver(MediaFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        fragment.getActivity().runOnUiThread(new RotationRunnable(this));
    }
}
