/*
 * Translates platform audio-focus changes into three FocusState values and forwards each new state
 * to an AudioFocusCallback. The system calls onAudioFocusChange, the switch stores the mapped
 * state in focusState, and the callback then receives that stored value.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusListener implements android.media.AudioManager.OnAudioFocusChangeListener {

    final AudioManager audioManager;

    final AudioFocusCallback focusCallback;

    /**
     * Starts as LOST, so no focus is assumed until a GAIN arrives.
     */
    int focusState = FocusState.LOST;

    public AudioFocusListener(Context context, AudioFocusCallback callback) {
        audioManager = (AudioManager)
                context.getSystemService(Context.AUDIO_SERVICE);
        focusCallback = callback;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case android.media.AudioManager.AUDIOFOCUS_GAIN: {
                focusState = FocusState.GAINED;
                break;
            }
            case android.media.AudioManager.AUDIOFOCUS_LOSS: {
                focusState = FocusState.LOST;
                break;
            }
            // Permanent and transient loss both map to LOST; only a loss that allows ducking maps
            // to DUCKED.
            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                focusState = FocusState.LOST;
                break;
            }
            case android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                focusState = FocusState.DUCKED;
                break;
            }
            // Unrecognized codes leave focusState unchanged and skip the callback.
            default:
                return;
        }

        focusCallback.onFocusStateChanged(focusState);
    }

}
