/*
 * Stops AudioPlayerService on any message, but only when the service's playback exists and is
 * neither playing nor waiting to start; it also marks the service as stopped. The weak reference
 * lets the service be collected while a message is still pending.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.opera.android.mediaplayer.audio.AudioPlayerService;

import java.lang.ref.WeakReference;

public final class ServiceStopHandler extends Handler {

    private final WeakReference<AudioPlayerService> serviceRef;

    private ServiceStopHandler(final AudioPlayerService service) {
        this.serviceRef = new WeakReference<>(service);
    }

    public ServiceStopHandler(final AudioPlayerService service, final byte marker) {
        this(service);
    }

    @Override
    public final void handleMessage(final Message message) {
        final AudioPlayerService service = serviceRef.get();
        if (service != null && AudioPlayerService.getPlayback(service) != null
                && !AudioPlayerService.getPlayback(service).isPlaying()) {
            service.stopSelf();
            AudioPlayerService.markServiceStopped(service);
        }
    }
}
