package unnamed;

/**
 * Immutable pair of int bounds; start is not required to be at most end.
 */
public class Range
{
    public final int start;
    public final int end;

    public Range(int start, int end)
    {
        this.start = start;
        this.end = end;
    }
}
