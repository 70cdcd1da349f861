/*
 * Integer constants for two modes, 1 and 2, which are also listed in the private array VALUES.
 */
package unnamed;

public final class ItemTypeEnum
{
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private static final int VALUES[];

    protected ItemTypeEnum()
    {
    }

    static
    {
        VALUES = (new int[] {        MODE_ONE, MODE_TWO });
    }
}
