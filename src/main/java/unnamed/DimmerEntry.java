/*
 * Immutable triple of a dimmer listener and two int bounds, start and end.
 */
package unnamed;

public final class DimmerEntry {

    public final DimmerListener listener;
    public final int start;
    public final int end;


    public DimmerEntry(DimmerListener listener, int start, int end) {
        this.listener = listener;
        this.start = start;
        this.end = end;
    }
}
