/*
 * Carries where playback came from, as a PlaybackOrigin value.
 */
package unnamed;

public class PlaybackEvent {
    public final int type;

    public PlaybackEvent(int type) {
        this.type = type;
    }
}
