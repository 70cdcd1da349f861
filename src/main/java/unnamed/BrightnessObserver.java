/*
 * Forwards system brightness changes to the listener of a ScreenBrightnessController. The
 * controller is held weakly, so the registered observer does not keep it alive. Once the
 * controller has been collected, or while it has no listener, a change is ignored.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

final class BrightnessObserver extends ContentObserver {

    private WeakReference<ScreenBrightnessController> controllerRef;

    public BrightnessObserver(Handler handler, ScreenBrightnessController controller) {
        super(handler);
        this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        ScreenBrightnessController controller = controllerRef.get();
        if (controller == null) {
            return;
        }

        float brightness = controller.getBrightness();
        if (controller.listener != null) {
            controller.listener.onBrightnessChanged(brightness);
        }
    }

}
