/*
 * Reads and sets the music stream volume through AudioManager, reading the maximum once at
 * construction. While a listener is set, a settings observer stays registered on all system
 * settings.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class VolumeController {
    private static final String TAG = VolumeController.class.getSimpleName();
    private final Context context;
    final AudioManager audioManager;
    private final ContentObserver volumeObserver;
    /**
     * Starts at MIN_VALUE so the first setVolume reaches AudioManager.
     */
    private int lastSetVolume = Integer.MIN_VALUE;
    VolumeListener listener;
    int volume = Integer.MIN_VALUE;
    int maxVolume;

    public VolumeController(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeObserver = new VolumeSettingsObserver(new Handler(), this);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public final int getVolume() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return volume;
    }

    public final void setVolume(int volume) {
        // Compares only with the value this method last set, not the current stream volume, so
        // repeating it skips the call.
        if (volume == lastSetVolume) {
            return;
        }
        lastSetVolume = volume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * A listener registers the observer; null unregisters it.
     */
    public final synchronized void setVolumeListener(VolumeListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        } else {
            context.getContentResolver().unregisterContentObserver(volumeObserver);
        }
    }
}
