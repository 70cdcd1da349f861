/*
 * Four constants numbered 0 to 3, with NONE at 0; fromInt maps a number back to its constant and
 * getValue returns the number, and EnumField stores these in its field.
 */
package unnamed;

public final class Mode4 implements IntValued
{
    private Mode4(int number)
    {
        this.number = number;
    }
    
    public static final Mode4 NONE = new Mode4(0);
    public static final Mode4 FIRST = new Mode4(1);
    public static final Mode4 SECOND = new Mode4(2);
    public static final Mode4 THIRD = new Mode4(3);
    public final int number;

    @UsedByReflection
    public static final Mode4 fromInt(int number)
    {
	    switch (number)
	    {
		    case 0: return NONE;
		    case 1: return FIRST;
		    case 2: return SECOND;
		    case 3: return THIRD;
	    }
	    // Numbers outside 0..3, such as 4, throw here.
	    throw new IllegalArgumentException();
    }

    @Override
    public int getValue()
    {
	    return number;
    }
}
