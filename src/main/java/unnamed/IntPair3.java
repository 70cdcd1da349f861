package unnamed;

/**
 * Immutable pair of ints. It has no equals or hashCode, so instances compare by identity.
 */
public final class IntPair3
{
    public final int first;
    public final int second;
    
    public IntPair3(int firstValue, int secondValue)
    {
        this.first = firstValue;
        this.second = secondValue;
    }
}
