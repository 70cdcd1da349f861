package unnamed;

/**
 * Posted on a VideoPlayerView's bus when its engine reports how far the video is loaded: the
 * buffered position and the playback position, in milliseconds.
 */
public final class BufferUpdateEvent extends PlayerEvent {
    public final int bufferedPosition;
    public final int currentPosition;

    public BufferUpdateEvent(int bufferedPosition, int currentPosition) {
        this.bufferedPosition = bufferedPosition;
        this.currentPosition = currentPosition;
    }
}
