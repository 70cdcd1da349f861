/*
 * Immutable holder for two boolean flags set at construction.
 */
package unnamed;

public final class BooleanPair2 
{
    public final boolean primary;
    public final boolean secondary;

    BooleanPair2(boolean pr, boolean sec)
    {
        primary = pr;
        secondary = sec;
    }
}
