/*
 * Same numbering as Mode4, NONE through THIRD at 0 to 3, but a separate type, so its constants are
 * not interchangeable with Mode4's.
 */
package unnamed;

public final class Mode4Alt implements IntValued
{
    private Mode4Alt(int number)
    {
        this.number = number;
    }
    
    public static final Mode4Alt NONE = new Mode4Alt(0);
    public static final Mode4Alt FIRST = new Mode4Alt(1);
    public static final Mode4Alt SECOND = new Mode4Alt(2);
    public static final Mode4Alt THIRD = new Mode4Alt(3);
    public final int number;

    @UsedByReflection
    public static final Mode4Alt fromInt(int number)
    {
	    switch (number)
	    {
		    case 0: return NONE;
		    case 1: return FIRST;
		    case 2: return SECOND;
		    case 3: return THIRD;
	    }
	    // Any number outside 0..3, such as 4 or -1, throws IllegalArgumentException with no
	    // message.
	    throw new IllegalArgumentException();
    }

    @Override
    public int getValue()
    {
	    return number;
    }
}
