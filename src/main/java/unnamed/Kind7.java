/*
 * Seven constants numbered 0 to 6, with NONE first; fromInt turns a number into the shared
 * constant and getValue gives the number back, so fromInt(k.getValue()) returns k itself.
 */
package unnamed;

public final class Kind7 implements IntValued
{
    private Kind7(int number)
    {
        this.number = number;
    }
    
    public static final Kind7 NONE = new Kind7(0);
    public static final Kind7 FIRST = new Kind7(1);
    public static final Kind7 SECOND = new Kind7(2);
    public static final Kind7 THIRD = new Kind7(3);
    public static final Kind7 FOURTH = new Kind7(4);
    public static final Kind7 FIFTH = new Kind7(5);
    public static final Kind7 SIXTH = new Kind7(6);
    /**
     * Set once by the private constructor; the constants above are the only instances, so they can
     * be compared by identity.
     */
    public final int number;

    @UsedByReflection
    public static final Kind7 fromInt(int number)
    {
	    switch (number)
	    {
		    case 0: return NONE;
		    case 1: return FIRST;
		    case 2: return SECOND;
		    case 3: return THIRD;
		    case 4: return FOURTH;
		    case 5: return FIFTH;
		    case 6: return SIXTH;
	    }
	    // Reached for any number outside 0..6, such as 7.
	    throw new IllegalArgumentException();
    }

    @Override
    public int getValue()
    {
	    return number;
    }
}
