/*
 * Configures playback with listeners, a start index and a start position. The setters return a
 * builder, so calls can be chained.
 */
package unnamed;

public interface PlaybackBuilder {
    BackAwareFragment getMediaSource();

    boolean isPrepared();

    PlaybackBuilder setItemListener(PlayingStateListener listener);

    PlaybackBuilder setProgressListener(PlaybackProgressListener progressListener6);

    PlaybackBuilder setStartIndex(int index);

    PlaybackBuilder setStartPosition(long position);
}
