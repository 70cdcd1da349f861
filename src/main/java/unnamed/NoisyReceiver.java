/*
 * Handles the audio-becoming-noisy broadcast, for example when headphones are unplugged, while the
 * controller is playing or about to start. Instead of pausing directly, it sends a pause command
 * intent to AudioPlayerService, so the pause goes through the service's command handling. Other
 * actions do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.opera.android.mediaplayer.audio.AudioPlayerService;

final class NoisyReceiver extends BroadcastReceiver {

    final AudioPlaybackController controller;

    NoisyReceiver(final AudioPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            if (controller.isPlaying()) {
                Intent intent1 = new Intent(context, AudioPlayerService.class);
                intent1.setAction(AudioPlayerService.ACTION_CMD);
                intent1.putExtra(AudioPlayerService.CMD_NAME, AudioPlayerService.CMD_PAUSE);
                controller.service.startService(intent1);
            }
        }
    }
}
