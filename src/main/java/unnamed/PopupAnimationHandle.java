package unnamed;

import java.lang.ref.WeakReference;

/**
 * What the download popup keeps of a running icon animation: finish lets it play its last phase.
 */
public final class PopupAnimationHandle {
    final WeakReference<PopupAnimation> popupRef;

    PopupAnimationHandle(PopupAnimation popup) {
        this.popupRef = new WeakReference<>(popup);
    }

    public final void finish() {
        PopupAnimation popup = popupRef.get();
        if (popup != null) {
            popup.finish();
        }
    }
}
