/*
 * Immutable int mode holder whose default is ItemTypeEnum.MODE_ONE, which is 1.
 */
package unnamed;

public class ModeHolder
{
    public final int mode;

    public ModeHolder()
    {
        this(ItemTypeEnum.MODE_ONE);
    }

    public ModeHolder(int m)
    {
        mode = m;
    }
}
