/*
 * Fixed set of three constants numbered 0 to 2; fromInt maps a number back to its constant and
 * getValue returns the number.
 */
package unnamed;

public final class Kind3 implements IntValued
{
    private Kind3(int number)
    {
        this.number = number;
    }
    
    public static final Kind3 FIRST = new Kind3(0);
    public static final Kind3 SECOND = new Kind3(1);
    public static final Kind3 THIRD = new Kind3(2);
    public final int number;

    @UsedByReflection
    public static final Kind3 fromInt(int number)
    {
	    switch (number)
	    {
		    case 0: return FIRST;
		    case 1: return SECOND;
		    case 2: return THIRD;
	    }
	    // Any number outside 0..2, such as 3 or -1, lands here.
	    throw new IllegalArgumentException();
    }

    @Override
    public int getValue()
    {
	    return number;
    }
}
