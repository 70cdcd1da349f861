/*
 * Receives buffering durations; PlayerLauncher keeps its playing flag and start time.
 */
package unnamed;

public abstract class BufferingCallback {
    boolean playing;
    long startTime;

    public abstract void onBufferingFinished(AddressInfo mediaType, long time);
}
