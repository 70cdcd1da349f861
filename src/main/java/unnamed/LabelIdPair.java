/*
 * Pair of two final ints with no equals or hashCode override.
 */
package unnamed;

public final class LabelIdPair
{
    public final int first;
    public final int second;
    
    public LabelIdPair(int firstValue, int secondValue)
    {
        this.first = firstValue;
        this.second = secondValue;
    }
}
