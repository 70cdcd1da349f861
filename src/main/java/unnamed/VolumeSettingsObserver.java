/*
 * On each content change, reports the controller's current volume to its listener. The controller
 * is held weakly, and nothing is reported once it is gone or has no listener.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

final class VolumeSettingsObserver extends ContentObserver {
	private WeakReference<VolumeController> target;

	public VolumeSettingsObserver(Handler handler, VolumeController controller) {
		super(handler);
		this.target = new WeakReference<>(controller);
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		VolumeController controller = this.target.get();
		if (controller != null && controller.listener != null) {
			controller.listener.onVolumeChanged(controller.getVolume());
		}
	}
}
