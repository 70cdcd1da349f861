/*
 * Immutable pair holding one Direction and one Aggregation.
 */
package unnamed;

public class StatePair
{
    public final Direction first;
    public final Aggregation second;

    public StatePair(Direction first, Aggregation second)
    {

        this.first = first;
        this.second = second;
    }
}
