/*
 * Immutable pair of a MediaTrack and a long position.
 */
package unnamed;

public class TimedSource {
    public final MediaTrack source;
    public final long position;

    public TimedSource(MediaTrack mediaTrack, long position) {
        this.source = mediaTrack;
        this.position = position;
    }
}
