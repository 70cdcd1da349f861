/*
 * Holds the progress and watch counter read from one video_record row, along with the inherited
 * status fields.
 */
package unnamed;

public final class RecordState
        extends ResultCounters {
    public final long progress;
    public final int counter;

    RecordState(long progress, int counter) {
        this.progress = progress;
        this.counter = counter;
    }
}
