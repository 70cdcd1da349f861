/*
 * On each content change, passes the controller's current volume to the controller's listener. The
 * controller is held through a weak reference, so the observer does not keep it alive; once it has
 * been collected, changes are ignored.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

final class VolumeObserver extends ContentObserver {
    private WeakReference<VolumeController> owner;

    public VolumeObserver(Handler handler, VolumeController controller) {
        super(handler);
        this.owner = new WeakReference<>(controller);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        VolumeController controller = this.owner.get();
        if (controller != null) {
            // With no listener set, a change is dropped without reading the volume.
            if (controller.listener != null) {
                controller.listener.onVolumeChanged(
                        controller.getVolume());
            }
        }
    }
}
