/*
 * Three constants numbered 0 to 2; fromInt turns a number into its constant and getValue returns
 * the number.
 */
package unnamed;

// ...first / second / third
public final class TriState implements IntValued
{
    private TriState(int number)
    {
        this.number = number;
    }
    
    public static final TriState FIRST = new TriState(0);
    public static final TriState SECOND = new TriState(1);
    public static final TriState THIRD = new TriState(2);
    public final int number;

    @UsedByReflection
    public static final TriState fromInt(int number)
    {
	    switch (number)
	    {
		    case 0: return FIRST;
		    case 1: return SECOND;
		    case 2: return THIRD;
	    }
	    // Only 0, 1 and 2 map to a constant; fromInt(3) or fromInt(-1) throws here.
	    throw new IllegalArgumentException();
    }

    @Override
    public int getValue()
    {
	    return number;
    }
}
